package com.synelio.library;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared-element pairs for the system bar backgrounds, so they do not blink during an activity
 * transition. Only bars that exist and have a transition name are included.
 */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            addParticipant(participants, decor.findViewById(android.R.id.statusBarBackground));
        }
        addParticipant(participants, decor.findViewById(android.R.id.navigationBarBackground));
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addParticipant(List<Pair<View, String>> participants, View view) {
        if (view != null && ViewCompat.getTransitionName(view) != null) {
            participants.add(Pair.create(view, ViewCompat.getTransitionName(view)));
        }
    }
}
