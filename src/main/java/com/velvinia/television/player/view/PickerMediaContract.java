/*
 * Wraps the picker screen as an Activity Result contract. The input parameter is passed to the
 * screen as an Intent extra. On return, the result code and Intent become a Result holding whether
 * a pick was confirmed, the echoed request code and the picked media list.
 */
package com.velvinia.television.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.velvinia.television.player.model.MediaModel;
import com.velvinia.television.player.model.PickerMediaParameter;
import com.velvinia.television.player.ui.second.PickerMediaActivity;

import java.util.ArrayList;

/** Opens the picker screen; the result holds the picked files and the request code. */
public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaContract.Result> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return new Intent(context, PickerMediaActivity.class).putExtra(PickerMediaActivity.PARAMETER, input);
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        // A cancel or a missing Intent gives picker false, request code -1 and an empty list.
        if (resultCode != Activity.RESULT_OK || intent == null) return new Result(false, -1, new ArrayList<>());
        ArrayList<MediaModel> data = intent.getParcelableArrayListExtra(PickerMediaActivity.DATA);
        // The request code comes back from the picker's extras, not from the launch input, and is
        // -1 when absent.
        return new Result(true, intent.getIntExtra(PickerMediaActivity.REQUEST_CODE, -1), data);
    }

    public static class Result {
        private final boolean picker;
        private final int requestCode;
        private final ArrayList<MediaModel> resultData;

        public Result(boolean picker, int requestCode, ArrayList<MediaModel> resultData) {
            this.picker = picker;
            this.requestCode = requestCode;
            this.resultData = resultData;
        }

        /** True when the user confirmed a pick. */
        public boolean isPicker() {
            return picker;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public ArrayList<MediaModel> getResultData() {
            return resultData;
        }

        /**
         * Returns null, not an exception, when nothing was picked.
         */
        public MediaModel getFirst() {
            return resultData.isEmpty() ? null : resultData.get(0);
        }

        public String getFirstPath() {
            return resultData.isEmpty() ? null : resultData.get(0).getPath();
        }
    }
}
