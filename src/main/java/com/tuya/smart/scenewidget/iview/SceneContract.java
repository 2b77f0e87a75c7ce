package com.tuya.smart.scenewidget.iview;

import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.List;

/** The scene widget's view (the command executor) and presenter. */
public interface SceneContract {

    interface View {
        /** Takes the presenter. */
        void a(Presenter presenter);

        /** Shows the home's name as the title. */
        void a(String homeName);

        /** Shows that there is no home. */
        void a();

        /** Redraws the grid as it is. */
        void b();

        /** Shows these scenes in the grid. */
        void a(List<WidgetItemBean> items);
    }

    interface Presenter {
        /** Loads the current home and its scenes. */
        void a();

        /** Reloads them from the cloud. */
        void b();

        /** Runs a scene. */
        void a(ShortcutCommandBean command);
    }
}
