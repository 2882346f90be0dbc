/*
 * Grid adapter that builds one tile per theme key. Each tile shows a label from the
 * theme_entries_short string array, a preview drawable named after the key, and a highlighted
 * border when the key equals currentThemeKey. getView appends every view it returns to
 * themeElements, so other code can reach the built tiles after the grid is drawn. Positions index
 * themeFileNames and themeNames in step.
 */
package today.cba.gw1000station.models;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import today.cba.gw1000station.R;

public class WelcomeThemeElementAdapter extends BaseAdapter {
    /**
     * Grows by one on every getView call, recycled views included, so the same view can appear
     * more than once.
     */
    public List<View> themeElements = new ArrayList<>();
    private Context context;
    private final String[] themeFileNames;
    private final String[] themeNames;
    private final String currentThemeKey;

    public WelcomeThemeElementAdapter(Context context, final String[] themeFileNames, final String currentThemeKey) {

        this.context = context;
        this.themeFileNames = themeFileNames;
        // Looked up by position alongside themeFileNames, so this array must have at least as many
        // entries as there are theme keys.
        themeNames = context.getResources().getStringArray(R.array.theme_entries_short);
        this.currentThemeKey = currentThemeKey;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled convertView is filled again for this position: label, image, border and tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.welcome_theme_element, null);
        }

        // Only the tile whose key equals the current theme key gets the darker border
        // background; any other tile gets the transparent one the grid's click clears to.
        LinearLayout layout = convertView.findViewById(R.id.selectionBorder);
        if (currentThemeKey.equals(themeFileNames[position])) {
            layout.setBackgroundResource(R.color.txtLittleDarker);
        } else {
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        // Stores the tile's index on the position_holder child view.
        convertView.findViewById(R.id.position_holder).setTag(position);

        TextView textView = convertView.findViewById(R.id.grid_item_label);
        textView.setText(themeNames[position]);
        textView.setTextColor(context.getResources().getColor(R.color.txt));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(R.dimen.text_xtra_sensor_header));

        ImageView imageView = convertView.findViewById(R.id.grid_item_image);
        // The key "default" maps to the drawable "default_theme"; any other key, for example
        // "dark", is used directly as the drawable name. getIdentifier returns 0 when no
        // drawable of that name exists.
        String resName = themeFileNames[position].equals("default") ? themeFileNames[position] + "_theme" : themeFileNames[position];
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());

        imageView.setImageResource(id);
        themeElements.add(convertView);
        return convertView;
    }

    @Override
    public int getCount() {
        // One tile per theme key.
        return themeFileNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are supplied; positions are the only handle on a tile.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
