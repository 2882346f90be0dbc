/*
 * Four view kinds, each named after the Android widget or layout class it refers to.
 */
package today.cba.gw1000station.models;

/**
 * This enum contains references to viewtypes for potentially interested views to be updated by our colorDash
 */
public enum ColorDashLinkType {
    TextView,
    ImageView,
    ConstraintLayout,
    LinearLayout
}
