/*
 * Runs the board-composition screen. On creation it takes the composition manager from the main
 * settings instance and sets the operation to Move. It shows the manager's messages as translated
 * toasts and adds the manager's board view to the container. The Move, Copy and Remove toggles
 * choose the operation the manager applies, and each one unchecks the other two. Refresh rebuilds
 * the board view, Start saves the composed board through the settings, and Cancel only closes the
 * screen.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import elmelio.ui.R;

public class ComposeBoardActivity extends Activity
{
    private BoardCompositionManager manager = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView, and Android throws if they are
        // requested after content is set, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_board_game);

        final BoardGameSettings settings = (BoardGameSettings)BoardGameSettings.getMainInstance();
        // Without shared settings or a composition manager the screen stays empty; manager then
        // remains null, which the button handlers guard against.
        if (settings == null || settings.getCompositionManager() == null) {
            return;
        }

        final ComposeBoardActivity activity = this;
        RelativeLayout boardContainer = (RelativeLayout)findViewById(R.id.boardContainer);

        manager = settings.getCompositionManager();
        manager.CompositionOperation = BoardCompositionManager.CompositionFigureOperation.Move;
        // The manager reports message IDs only; the settings turn each ID into display text before
        // it is toasted.
        manager.OnSendMessage = new OnMessageListener()
        {
            @Override
            public void OnSendMessage(int messageID) {
                String message = settings.getTranslation(messageID);
                Toast.makeText(activity, message, 2000).show();
            }
        };

        View board = manager.getBoardView(this);
        // The board fills the container's width at a fixed height of 100; LayoutParams sizes are
        // in pixels.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 100);
        board.setLayoutParams(lparams);
        boardContainer.addView(board);
    }

    public void onClickCancel(View view)
    {
        finish();
    }

    /**
     * Rebuilds the board view through the manager; without a manager nothing happens.
     */
    public void onClickRefresh(View view) {
        if (manager != null) {
            manager.RefreshBoardView(this);
        }
    }

    /**
     * Saves the composed position, if there is one, through the main settings instance and closes
     * the screen.
     */
    public void onClickStart(View view)
    {
        if (manager != null) {
            SavedBoardGame game = manager.getComposedBoard();

            BoardGameSettings main = (BoardGameSettings)BoardGameSettings.getMainInstance();
            main.saveGameComposition(game);
        }

        finish();
    }

    /**
     * Dispatches on the clicked view's id; any id other than the three toggles changes nothing.
     */
    public void onClickOperation(View view)
    {
        ToggleButton btnMove = (ToggleButton)findViewById(R.id.btnMove);
        ToggleButton btnCopy = (ToggleButton)findViewById(R.id.btnCopy);
        ToggleButton btnRemove = (ToggleButton)findViewById(R.id.btnRemove);

        // The clicked toggle keeps the state its own click gave it, so clicking an already checked
        // button leaves all three unchecked while the manager keeps that operation.
        if (view.getId() == R.id.btnMove) {
            btnCopy.setChecked(false);
            btnRemove.setChecked(false);

            if (manager != null) {
                manager.CompositionOperation = BoardCompositionManager.CompositionFigureOperation.Move;
            }

        } else if (view.getId() == R.id.btnCopy) {
            btnMove.setChecked(false);
            btnRemove.setChecked(false);

            if (manager != null) {
                manager.CompositionOperation = BoardCompositionManager.CompositionFigureOperation.Copy;
            }

        } else if (view.getId() == R.id.btnRemove) {
            btnMove.setChecked(false);
            btnCopy.setChecked(false);

            if (manager != null) {
                manager.CompositionOperation = BoardCompositionManager.CompositionFigureOperation.Remove;
            }
        }
    }
}
