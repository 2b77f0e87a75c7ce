/*
 * String keys and values that the scene widget's update broadcast carries. An update-type extra
 * selects which part of the widget to refresh, and a command extra selects whether to load,
 * operate or refresh. Values are grouped by their name prefix.
 */
package unnamed;

/** The scene widget's broadcast actions, commands and extras. */
public class SceneWidgetConstants {
    public static final String ACTION_UPDATE_WIDGET = "com.tuya.smart.scenewidget.ACTION_UPDATE_WIDGET";
    public static final String EXTRA_UPDATE_TYPE = "extra_update_type";
    public static final String UPDATE_TYPE_TITLE = "update_title";
    public static final String UPDATE_TYPE_NO_CONTENT = "update_no_content";
    public static final String UPDATE_TYPE_GRID = "update_grid";
    public static final String UPDATE_TYPE_ICON = "update_icon";

    /**
     * Command values are separate from the update types above, and each kind travels under its own
     * extra key.
     */
    public static final String EXTRA_COMMAND_TYPE = "extra_command_type";
    public static final String COMMAND_LOAD = "command_load";
    public static final String COMMAND_OPERATE = "command_operate";
    public static final String COMMAND_REFRESH = "command_refresh";
    public static final String EXTRA_SHORTCUT_COMMAND = "extra_shortcut_command";
}
