/*
 * Ties the activity's start, stop, destroy and new-intent events to Batch, starting Batch after
 * the base class and stopping or destroying it before. It also lets the player type an unlock
 * code, which Batch's unlock service accepts or refuses.
 */
package elmelio.boxes;

import android.content.Intent;
import android.view.View;

import com.batch.android.Batch;
import com.batch.android.CodeErrorInfo;
import com.batch.android.CodeListener;
import com.batch.android.FailReason;
import com.batch.android.Offer;

import elmelio.games.services.BaseBoardOnlineGameActivity;
import elmelio.ui.CustomDialog;
import elmelio.ui.games.dialogs.TextInputDialog;
import elmelio.utility.TextInputListener;

/**
 * Follows the activity's lifecycle with Batch and redeems unlock codes through Batch's unlock
 * service.
 */
public abstract class BoxesBatchExtension extends BaseBoardOnlineGameActivity {

    @Override
    protected void onStart() {
        super.onStart();
        Batch.onStart(this);
    }

    @Override
    protected void onStop() {
        // Batch is told before the base class stops, the reverse of the order in onStart.
        Batch.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Batch.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed on to Batch after the base class has handled it.
        Batch.onNewIntent(this, intent);
    }

    /**
     * Asks for an unlock code; only a code the service redeems unlocks the app.
     */
    public void unlockAppWithBastion() {
        TextInputDialog.show(this, R.string.term_message_enter_unlock_code, R.string.term_button_ok, R.string.term_button_cancel, new TextInputListener() {

            @Override
            public void onInput(String code) {
                Batch.Unlock.redeemCode(code, new CodeListener() {

                    @Override
                    public void onCodeRedeemed(String code, Offer offer) {
                        // A redeemed code unlocks the app in the settings, hides the ad view and
                        // confirms with a dialog; the offer is not inspected.
                        settings.unlockApp();
                        getAdView().setVisibility(View.GONE);
                        CustomDialog.show(BoxesBatchExtension.this, R.string.term_notification_header, R.string.term_message_app_unlocked, R.string.term_button_ok);
                    }

                    @Override
                    public void onCodeRefused(String code, FailReason reason, CodeErrorInfo errorInfo) {
                        // Every refusal shows the same message; the reason and the error info are
                        // not used.
                        CustomDialog.show(BoxesBatchExtension.this, R.string.term_notification_header, R.string.term_message_incorrect_code, R.string.term_button_ok);
                    }
                });
            }
        }, null);
    }
}
