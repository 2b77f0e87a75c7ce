package com.tuya.smart.scenewidget.iview;

import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;

import java.util.List;

/** The scene widget's view (the command executor) and presenter. */
public interface SceneContract {

    interface View {
        /** Takes the presenter. */
        void setPresenter(Presenter presenter);

        /** Shows the home's name as the title. */
        void updateTitle(String homeName);

        /** Shows that there is no home. */
        void updateNoneContentTip();

        /** Redraws the grid as it is. */
        void refreshGridView();

        /** Shows these scenes in the grid. */
        void updateGridView(List<WidgetItemBean> items);
    }

    interface Presenter {
        /** Loads the current home and its scenes. */
        void loadWidget();

        /** Reloads them from the cloud. */
        void refreshWidget();

        /** Runs a scene. */
        void executeScene(ShortcutCommandBean command);
    }
}
