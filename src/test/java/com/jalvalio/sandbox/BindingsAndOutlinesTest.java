/*
 * Checks the generated view bindings and two outline helpers under Robolectric. check inflates
 * each layout, then removes one named view from a second copy and expects bind to fail with a
 * message that names that view. The second test checks that the outline helpers cast values or
 * fail, forward calls to a GNSS callback in order, and build a close guard and a string joiner.
 */
package com.jalvalio.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.location.GnssMeasurementsEvent;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.ProfilingApiModelOutline;

import androidx.viewbinding.ViewBinding;

import com.jalvalio.sandbox.databinding.DialodUnlockQuestionBinding;
import com.jalvalio.sandbox.databinding.DialogCongratulationOnCompleteBinding;
import com.jalvalio.sandbox.databinding.DialogContinueColorBinding;
import com.jalvalio.sandbox.databinding.FragmentColoredBinding;
import com.jalvalio.sandbox.databinding.FragmentColoredTileBinding;
import com.jalvalio.sandbox.databinding.FragmentGalleryBinding;
import com.jalvalio.sandbox.databinding.RefilMagicWandDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okio.NioSystemFileSystemApiModelOutline;

@RunWith(RobolectricTestRunner.class)
public class BindingsAndOutlinesTest {

    /**
     * Only the view named firstId is removed, so the exception message must carry that view's full
     * resource name.
     */
    private static void check(Function<LayoutInflater, ViewBinding> inflate, Function<View, ViewBinding> bind, String firstId) {
        // Wrapping the application in AppTheme gives the inflated layouts the theme they resolve
        // their attributes from.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        ViewBinding binding = inflate.apply(inflater);
        assertNotNull(binding.getRoot());

        // A second inflation gives a fresh view tree, so the removal below leaves the binding
        // checked above untouched.
        View root = inflate.apply(inflater).getRoot();
        // getIdentifier turns the id's name into its resource number in this package.
        View first = root.findViewById(root.getResources().getIdentifier(firstId, "id", "com.jalvalio.sandbox"));
        ((ViewGroup) first.getParent()).removeView(first);
        // bind is applied to the root after the view is gone, and the generated code throws
        // NullPointerException for the required view it cannot find.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> bind.apply(root));
        assertEquals("Missing required view with ID: com.jalvalio.sandbox:id/" + firstId, missing.getMessage());
    }

    @Test
    public void eachBindingInflatesItsLayoutAndNamesTheFirstMissingView() {
        check(FragmentColoredBinding::inflate, FragmentColoredBinding::bind, "btnComplete");
        check(FragmentColoredTileBinding::inflate, FragmentColoredTileBinding::bind, "id_hidden_image");
        check(FragmentGalleryBinding::inflate, FragmentGalleryBinding::bind, "id_collection_names_container");
        check(DialodUnlockQuestionBinding::inflate, DialodUnlockQuestionBinding::bind, "id_lottie_animation");
        check(DialogCongratulationOnCompleteBinding::inflate, DialogCongratulationOnCompleteBinding::bind, "id_body");
        check(DialogContinueColorBinding::inflate, DialogContinueColorBinding::bind, "id_continue");
        check(RefilMagicWandDialogBinding::inflate, RefilMagicWandDialogBinding::bind, "id_body");
    }

    @Test
    public void kotlinOutlinesCastNotifyAndJoin() {
        // A null argument casts to null instead of failing.
        assertNull(ProfilingApiModelOutline.asOnHeaderDecodedListener(null));
        assertNull(ProfilingApiModelOutline.asGnssMeasurementsEventCallback(null));
        // A value of the wrong type fails with ClassCastException, here a String given as a header
        // listener and an Integer given as a callback.
        assertThrows(ClassCastException.class, () -> ProfilingApiModelOutline.asOnHeaderDecodedListener("text"));
        assertThrows(ClassCastException.class, () -> ProfilingApiModelOutline.asGnssMeasurementsEventCallback(1));

        // calls records each callback invocation, so the last assertion checks both the arguments
        // and their order.
        List<Object> calls = new ArrayList<>();
        GnssMeasurementsEvent.Callback callback = new GnssMeasurementsEvent.Callback() {
            @Override
            public void onStatusChanged(int status) {
                calls.add(status);
            }

            @Override
            public void onGnssMeasurementsReceived(GnssMeasurementsEvent event) {
                calls.add(event);
            }
        };
        // callbackClass must be the GnssMeasurementsEvent.Callback type, which the anonymous
        // subclass is an instance of.
        assertTrue(ProfilingApiModelOutline.callbackClass().isInstance(callback));
        ProfilingApiModelOutline.notifyStatusChanged(callback, 2);
        GnssMeasurementsEvent event = new GnssMeasurementsEvent.Builder().build();
        ProfilingApiModelOutline.notifyMeasurementsReceived(callback, event);
        // The status 2 comes first and then the event, in the order of the two notify calls.
        assertEquals(List.of(2, event), calls);

        assertNotNull(NioSystemFileSystemApiModelOutline.createCloseGuard());
        // An empty joiner prints only its prefix and suffix, which gives "[]".
        assertEquals("[]", NioSystemFileSystemApiModelOutline.createStringJoiner(",", "[", "]").toString());
    }
}
