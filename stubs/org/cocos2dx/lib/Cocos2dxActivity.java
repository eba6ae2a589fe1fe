/*
 * Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which is not built here. It
 * starts no engine and renders nothing: on create it remembers itself for
 * Cocos2dxHelper.getActivity(), asks the subclass for its GL view and shows it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        Cocos2dxGLSurfaceView glSurfaceView = onCreateView();
        // added beside whatever content the subclass set, so its layout stays shown
        addContentView(glSurfaceView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
