// Stand-in for the NiceVideoPlayer fork's NoneVideoPlayerController (not served): a controller
// with no views of its own; the screen that makes it draws its own controls.
package com.filter.nicevideoplayer;

import android.content.Context;

public abstract class NoneVideoPlayerController extends NiceVideoPlayerController {

    public NoneVideoPlayerController(Context context) {
        super(context);
    }
}
