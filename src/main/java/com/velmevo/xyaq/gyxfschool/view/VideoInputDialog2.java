/*
 * A dialog fragment with a record button. Tapping it starts VideoActivity from the hosting
 * activity with request code 1003 and closes the dialog. Because the activity starts it, not the
 * fragment, the result arrives in the activity's onActivityResult.
 */
package com.velmevo.xyaq.gyxfschool.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.im.ui.VideoActivity;

/**
 * Asks for a short video: its record button opens VideoActivity, whose result (request 1003) goes to
 * the activity that showed the dialog.
 */
public class VideoInputDialog2 extends DialogFragment {

    public static void show(FragmentManager fragmentManager) {
        // The tag "video" names the fragment in the manager.
        new VideoInputDialog2().show(fragmentManager, "video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_input, container, false);
        view.findViewById(R.id.btn_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), VideoActivity.class), 1003);
                dismiss();
            }
        });
        return view;
    }
}
