package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The current home's scenes as last loaded, so the widget knows there is something to show. */
public class SceneWidgetCache {

    private static volatile List<?> sceneList = new ArrayList<>();

    public static List<?> getSceneList() {
        return sceneList;
    }

    public static void setSceneList(List<?> scenes) {
        sceneList = new ArrayList<>(scenes);
    }
}
