/*
 * Attaches input rules to preference EditText dialogs and supplies the string checks those rules
 * use. Each public setter registers an OnBindEditTextListener, which runs when the dialog binds
 * its EditText. The listener sets the keyboard type and optionally a DigitsKeyListener, then adds
 * a TextWatcher that re-checks the whole text after every change. The watcher shows the error
 * message on invalid text and enables the dialog's positive button (android.R.id.button1) only
 * while the text passes, so a bad value cannot be confirmed. The Validate* methods take Object,
 * cast it to String and treat any exception as invalid.
 */
package today.cba.gw1000station.helpers;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

public class ValidationHelper {
    /**
     * Only changes the keyboard so it capitalizes the first letter of sentences. No validation or
     * button handling is attached.
     */
    public static void CapitalFirstLetter(EditTextPreference editTextPref){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
            }
        });
    }
    /**
     * Allows signed decimals. Empty text fails ValidateNumber because Float.valueOf throws, so
     * clearing the field disables the OK button.
     */
    public static void Number(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // getInstance(true, true) permits a sign and a decimal point along with digits. It
                // is set after setRawInputType so it governs which keys are accepted.
                editText.setKeyListener(DigitsKeyListener.getInstance(true, true));
                editText.addTextChangedListener(new TextWatcher() {
                    // The positive button is found through the EditText's root view, so this
                    // relies on the standard dialog button id being in the same window.
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated = ValidateNumber(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);
                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * Keys are limited to signed integers, but the check is ValidateNumber, the float parse,
     * rather than ValidateWholeNumber.
     */
    public static void WholeNumber(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                editText.setKeyListener(DigitsKeyListener.getInstance(true, false));
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated = ValidationHelper.ValidateNumber(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);
                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * Same keyboard as WholeNumber, but checked with ValidateWholeNumber. Text outside the int
     * range, such as "3000000000", therefore disables the button.
     */
    public static void WholeNumberNotNull(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                editText.setKeyListener(DigitsKeyListener.getInstance(true, false));
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated = ValidationHelper.ValidateWholeNumber(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);
                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * When zero is true, 0 is accepted (>= 0). When it is false, the value must be strictly above
     * 0. Empty text fails both checks.
     */
    public static void PositiveNumber(EditTextPreference editTextPref, final boolean zero, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // getInstance(false, true) allows a decimal point but no sign, so negatives cannot
                // be typed. It replaces the listener that setInputType just installed.
                editText.setKeyListener(DigitsKeyListener.getInstance(false, true));
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated;
                        if(zero)
                            validated= ValidatePositiveNumber(s.toString());
                         else
                            validated= ValidatePositiveNumberNotNull(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);

                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * No extra key listener is set here, so keys are governed by the number input type alone. The
     * check accepts 0 and rejects empty text.
     */
    public static void PositiveWholeNumber(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated= ValidatePositiveNumber(s.toString());;
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);

                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * Like PositiveWholeNumber, but "0" fails because the value must be above zero.
     */
    public static void PositiveWholeNumberNotNull(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated= ValidationHelper.ValidatePositiveNumberNotNull(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);
                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * The only numeric setter that accepts empty text, which lets the user clear the value and
     * still confirm.
     */
    public static void PositiveWholeNumberAllowNull(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //validate
                        boolean validated= ValidatePositiveNumberAllowNull(s.toString());
                        //chenge error
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);

                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }
    /**
     * The phone keyboard is used to get a digit pad with a dot. No key listener is installed, so
     * any typed character reaches ValidateIP.
     */
    public static void IPAddress(EditTextPreference editTextPref, final String errorMessage){
        editTextPref.setOnBindEditTextListener(new EditTextPreference.OnBindEditTextListener() {
            @Override
            public void onBindEditText(@NonNull EditText editText) {
                editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
                editText.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        //chenge error
                        boolean validated;
                        validated=ValidateIP(s.toString());
                        if(!validated){
                            editText.setError(errorMessage);
                        }
                        //disable or enable button
                        editText.getRootView().findViewById(android.R.id.button1).setEnabled(validated);

                    }
                    public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                    }
                    public void onTextChanged(CharSequence s, int start,int before, int count) {
                    }
                });
            }
        });
    }


    public static boolean ValidateIP(Object value){
         try{
             String ip= (String)value;
             // String.matches requires the whole string to match: four digit groups joined by
             // dots.
             if(!ip.matches("^\\d{1,3}(\\.\\d{1,3}){3}")){
                 return false;
             }
             String[] arr = ip.split("\\.");
             for(int i=0;i<arr.length;i++){
                 int number = Integer.valueOf(arr[i]);
                 if(number>255){
                     return false;
                 }
             }
            return true;
        }catch(Exception x){
            return false;
        }
    }
    /**
     * Empty text is accepted. Otherwise the value must parse as a float and be at least 0.
     */
    public static boolean ValidatePositiveNumberAllowNull(Object value){
        try{
            //an empty value is always valid
            if(value.equals("") || value==null)
                return true;

            // A non-numeric string throws NumberFormatException and ends in the catch, returning
            // false.
            float newValue = Float.valueOf((String)value);
            return newValue>=0 ;
        }catch(Exception x){
            return false;
        }

    }
    /**
     * Requires a parsed value strictly above 0. Both "0" and "" return false.
     */
    public static boolean ValidatePositiveNumberNotNull(Object value) {
        try{
            float newValue = Float.valueOf((String)value);
            return newValue>0 ;
        }catch(Exception x){
            return false;
        }
    }
    /**
     * Requires a parsed value of at least 0. "" returns false because parsing throws.
     */
    public static boolean ValidatePositiveNumber(Object value){
        try{
            float newValue = Float.valueOf((String)value);
            return newValue>=0 ;
        }catch(Exception x){
            return false;
        }
    }
    /**
     * True for anything Float.valueOf parses, including signed and decimal text. Empty text or a
     * non-String value returns false.
     */
    public static boolean ValidateNumber(Object value){
        try{
            Float.valueOf((String)value);
            return true;
        }catch(Exception x){
            return false;
        }
    }
    /**
     * Integer.valueOf rejects decimals, empty text and values outside the int range, so all of
     * these return false. A leading + or - is accepted.
     */
    public static boolean ValidateWholeNumber(Object value){
        try{
            Integer.valueOf((String)value);
            return true;
        }catch(Exception x){
            return false;
        }
    }
}
