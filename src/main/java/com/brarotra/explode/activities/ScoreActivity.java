/*
 * Shows the online score ranking for one difficulty. Without a stored player name it first asks
 * for one; a name leads to a score submission whose success handler calls loadScores, while
 * cancelling or an empty name calls loadScores directly. loadScores starts a fetch whose handler
 * calls showScores, which fills the table and swaps the progress indicator for it. Changing
 * difficulty reloads, and pausing cancels the pending request.
 */
package com.brarotra.explode.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.blowup.master.R;
import com.brarotra.explode.model.ScoreBoard;
import com.brarotra.explode.model.ScoreRecord;
import com.brarotra.explode.score.ScoreManager;
import com.brarotra.explode.score.ScoreRequest;
import com.brarotra.framework.scene.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedList;

public class ScoreActivity extends Activity
{
    /**
     * Ids passed to showDialog and resolved in onCreateDialog; the two result handlers use the
     * first two, the name prompt the third.
     */
    static final int DIALOG_NO_NETWORK = 1;
    static final int DIALOG_OUT_OF_SERVICE = 2;
    static final int DIALOG_USERNAME = 3;

    /**
     * Ordinal of a Difficulty, set by DifficultyChangeListener and sent with each fetch; it is 0
     * until a button is checked.
     */
    int difficulty;
    
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
    /**
     * Tracks the rows this activity added, so clearRows removes only those and leaves any other
     * children of the table in place.
     */
    private LinkedList<View> scoreRows = new LinkedList<View>();
    private Resources resources;
    private int buttonHeight = (int)(ViewUtils.getScreenHeight() * 0.15f);
    /**
     * Holds whichever request is running, from loadScores or fetchScores, so onPause can cancel
     * it.
     */
    private ScoreRequest scoreFetcher;
    
    private void clearRows(TableLayout layout)
    {
        for (final View row : scoreRows)
        {
            layout.removeView(row);
        }
        scoreRows.clear();
    }

    private void addRow(TableLayout layout, View row)
    {
        layout.addView(row);
        scoreRows.add(row);
    }
    
    private void addCell(TableRow row, String content, float scale)
    {
        final TextView cell = new TextView(this);
        cell.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        // Scales the medium appearance size by the given factor, e.g. 1.2 for the rank column; the
        // right padding of 10 separates the cells.
        cell.setTextSize(cell.getTextSize() * scale);
        cell.setText(content);
        cell.setPadding(0, 0, 10, 0);
        row.addView(cell);
    }
    
    public void loadScores()
    {
        // Hides and empties the old table before fetching, so only the progress indicator shows
        // until showScores runs.
        findViewById(R.id.scoreTable).setVisibility(View.GONE);
        this.clearRows((TableLayout)findViewById(R.id.scoreContainer));
        findViewById(android.R.id.progress).setVisibility(View.VISIBLE);

        scoreFetcher = new ScoreRequest(new ScoreResultHandler(this));
        scoreFetcher.fetchScore(ScoreManager.getInstance().getUserId(), difficulty);
    }

    void showScores(ScoreBoard board)
    {
        // A missing or empty board throws; ScoreResultHandler catches this and shows the
        // out-of-service dialog.
        if (board.entries == null || board.entries.length == 0)
        {
            throw new RuntimeException();
        }
        
        final TableLayout scoreTable = (TableLayout) this.findViewById(R.id.scoreContainer);
        for (int i = 0; i < board.entries.length; i++)
        {
            final ScoreRecord record = board.entries[i];
            final TableRow row = new TableRow(this);
            // The index equal to board.count gets the red tint also used for the player's row, and
            // other even indexes get grey: with count 3, rows ranked 1 and 3 are grey and the row
            // ranked 4 is red.
            if (i == board.count)
            {
                row.setBackgroundColor(Color.argb(0x33, 0xFF, 0x00, 0x00));
            }
            else if (i % 2 == 0)
            {
                row.setBackgroundColor(Color.argb(0x33, 0x99, 0x99, 0x99));
            }
            addCell(row, (i + 1) + ".", 1.2f);
            addEntryCells(record, row);
            this.addRow(scoreTable, row);
        }

        // the player's own row
        final TableRow row = new TableRow(this);
        row.setBackgroundColor(Color.argb(0x33, 0xFF, 0x00, 0x00));
        
        // A blank first cell lines the player's row up with the ranked rows, which start with a
        // rank number.
        this.addCell(row, "", 1.0f);
        
        final ScoreRecord record = new ScoreRecord();
        record.name = "YOU!";
        record.score = ScoreManager.getInstance().countCompleted(difficulty);
        record.level = ScoreManager.getInstance().getTotalScore(difficulty);
        this.addEntryCells(record, row);

        this.addRow(scoreTable, row);

        findViewById(android.R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.scoreTable).setVisibility(View.VISIBLE);
    }

    private void addEntryCells(final ScoreRecord record, final TableRow row)
    {
        this.addCell(row, record.name, 1f);
        this.addCell(row, "" + record.score, 1f);
        this.addCell(row, "" + record.level, 1f);
        // A null date leaves out the date cell, so the player's row, which sets no date, has one
        // cell fewer.
        if (record.date != null)
        {
            this.addCell(row, dateFormat.format(record.date), 1f);
        }
    }
    
    /**
     * Cancels and forgets any pending request; with none pending it does nothing.
     */
    private void stopFetching()
    {
        if (scoreFetcher != null)
        {
            scoreFetcher.cancel();
            scoreFetcher = null;
        }
    }

    final void fetchScores()
    {
        // The submission's handler calls loadScores on success, which replaces this request with a
        // fetch.
        scoreFetcher = ScoreManager.getInstance().submitScore(new ScoreMessageHandler(this));
    }

    private Dialog createUsernameDialog()
    {
        // Inflated without a parent; both button listeners share this view to read and clear its
        // name field.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.inputusername, null);
        return new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.btn_star_big_off)
            .setView(dialogView)
            .setPositiveButton(resources.getString(R.string.ranking_submit),
                    new SubmitUsernameListener(this, dialogView))
            .setNegativeButton(resources.getString(android.R.string.cancel),
                    new CancelUsernameListener(this, dialogView))
            .create();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.scorelist);

        RadioButton easy = (RadioButton)findViewById(R.id.easy);
        RadioButton medium = (RadioButton)findViewById(R.id.medium);
        RadioButton hard = (RadioButton)findViewById(R.id.hard);
        
        RadioGroup difficulties = (RadioGroup)findViewById(R.id.difficulties);
        difficulties.setOnCheckedChangeListener(new DifficultyChangeListener(this, easy, medium, hard));
        
        final View moreGamesButton = this.findViewById(R.id.moregames_button);
        ViewUtils.setHeightKeepRatio(moreGamesButton, buttonHeight);
        moreGamesButton.setOnClickListener(new MoreGamesButtonListener(this));
        
        // Must be set before showDialog below, since createUsernameDialog reads it when the dialog
        // is built.
        resources = this.getResources();
        
        // Without a stored player name the dialog comes first, and its buttons decide whether a
        // submission precedes loading.
        if (ScoreManager.getInstance().getPlayerName() == null)
        {
            showDialog(DIALOG_USERNAME);
        }
        else
        {
            fetchScores();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        // With the legacy showDialog API, each dialog is built on the first use of its id and then
        // reused; an unknown id yields null.
        if (id == DIALOG_USERNAME) return createUsernameDialog();
        if (id == DIALOG_NO_NETWORK) return ViewUtils.createDialog(this, 
                R.string.no_network, new NoNetworkDialogListener(this));
        if (id == DIALOG_OUT_OF_SERVICE) return ViewUtils.createDialog(this, 
                R.string.out_of_service, new OutOfServiceDialogListener(this));
        return null;
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        // Any pending submission or fetch is cancelled whenever the activity leaves the
        // foreground.
        stopFetching();
    }
}
