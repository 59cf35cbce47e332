/*
 * Saves and loads game data as Google Play Games snapshots. Saving opens a snapshot after the
 * coordinator has waited on its name, settles any conflict, writes the bytes, commits with a
 * timestamped description, and then calls the saved listener. Loading shows a progress dialog and
 * takes the same open-and-resolve path. It hands the bytes to the load listener as UTF-8 text and
 * discards the snapshot unchanged. Both public entry points first store the caller's client in
 * mSnapshotsClient. The later open, commit and discard steps read it from there, so it must be set
 * before any of them run.
 */
package com.velreza.checkers.board.game;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameState {
    /**
     * processSnapshotOpenResult adds one to its count for each resolveConflict round. A round
     * started when the count is already 3 ends in an exception, so a save or load makes at most
     * four resolve calls.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
    public static int RC_SAVE_SNAPSHOT = 399;
    /**
     * This is reused across loads while set. It is cleared when a load ends so the next load
     * builds a dialog for its own context.
     */
    ProgressDialog mLoadingDialog;
    /**
     * Holds the bytes of the most recent load; each load replaces them.
     */
    private byte[] mSaveGameData;
    /**
     * This stays null until saveSnapshot or loadFromSnapshot assigns it. It is then read by the
     * open continuation, by writeSnapshot's commit and by the discard after a load.
     */
    private SnapshotsClient mSnapshotsClient = null;
    int retryCount=0;
    String TAG="PLAYGAMESTATE";
    /**
     * processOpenDataOrConflict compares its requestCode with this value, and only an equal code
     * restarts a load after a conflict.
     */
    int RC_LOAD_SNAPSHOT=8899;
    //save game data to snapshot
    void saveSnapshot(SnapshotsClient mSnapshotClient, SnapshotMetadata snapshotMetadata, final Context context, String currentSaveName, final byte[] data, final Bitmap bitmap, final String commitmiessage,
                      final GameSavedListener listener) {
        // The steps run as a chain: open, resolve, write and commit, then notify. Every catch is
        // empty, so a failure at any step ends the save without calling the listener.
        try{
            mSnapshotsClient = mSnapshotClient;
            waitForClosedAndOpen(snapshotMetadata,currentSaveName,context)
                    .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                        @Override
                        public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                            try{
                                if(task!=null){
                                    // getResult throws if the open task failed. The enclosing
                                    // catch absorbs that, so the save stops here.
                                    SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                                    if(result!=null){
                                        //process your data
                                        processSnapshotOpenResult(context,result, 0).addOnSuccessListener(new OnSuccessListener<Snapshot>() {
                                            @Override
                                            public void onSuccess(Snapshot snapshot1) {
                                                if (snapshot1 != null) {
                                                    writeSnapshot(snapshot1, data).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                                                            try{
                                                                // The listener is reached only after the commit task
                                                                // has completed successfully.
                                                                if(task!=null&&task.isSuccessful()){
                                                                    listener.onGameSavedListener();
                                                                }
                                                            }catch (Exception e){}
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                }
                            }catch (Exception e){}
                        }
                    });
        }catch (Exception e){}
    }
    /**
     * Always returns a Task<Snapshot>, so callers chain the same way whether or not there was a
     * conflict. With no conflict, the data is wrapped in an already completed task. With a
     * conflict, the newer snapshot is chosen and passed to resolveConflict. The result of that
     * call is fed back into this method with the count raised by one, because resolving can
     * produce a new conflict.
     */
    Task<Snapshot> processSnapshotOpenResult(
            final Context context, SnapshotsClient.DataOrConflict<Snapshot> result,
            final int retryCount) {
        if (!result.isConflict()) {
            // There was no conflict, so return the result of the source.
            TaskCompletionSource<Snapshot> source = new TaskCompletionSource<>();
            source.setResult(result.getData());
            return source.getTask();
        }
        // There was a conflict.  Try resolving it.
        SnapshotsClient.SnapshotConflict conflict = result.getConflict();
        Snapshot snapshot = conflict.getSnapshot();
        Snapshot conflictSnapshot = conflict.getConflictingSnapshot();
        // Resolve between conflicts by selecting the newest of the conflicting snapshots.
        Snapshot resolvedSnapshot = snapshot;
        // Example: timestamps of 1000 for the snapshot and 2000 for the conflicting one select the
        // conflicting snapshot. With equal timestamps, the snapshot from getSnapshot is kept.
        if (snapshot.getMetadata().getLastModifiedTimestamp()
                < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
            resolvedSnapshot = conflictSnapshot;
        }
        // Resolution goes through a client built for the last signed-in account, not through
        // mSnapshotsClient.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return Games.getSnapshotsClient(context, account)
                .resolveConflict(conflict.getConflictId(), resolvedSnapshot)
                .continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, Task<Snapshot>>() {
                    @Override
                    public Task<Snapshot> then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                        // Trace: counts 0, 1 and 2 each recurse, and a round begun at 3 throws.
                        // The returned task then fails, and a load reports that through
                        // loadFailed.
                        if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                            // Recursively attempt again
                            return processSnapshotOpenResult(context,task.getResult(), retryCount + 1);
                        } else {
                            // Give up after too many attempts
                            String message = "Could not resolve snapshot conflicts";
                            throw new Exception(message);

                        }
                    }
                });
    }
    //commit data in open snapshot request
    private Task<SnapshotMetadata> writeSnapshot(Snapshot snapshot,byte[] mSaveGame) {
        // Returns null for a null snapshot. Otherwise it returns the coordinator's commit task,
        // which saveSnapshot watches for success.
        if (snapshot != null) {
            // Set the data payload for the snapshot.
            snapshot.getSnapshotContents().writeBytes(mSaveGame);
            // Create the change operation
            SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                    .setDescription("Modified data at: " + getDateTime())
                    .build();
            // The commit goes through the same SnapshotCoordinator singleton that waited on the
            // name and opened the snapshot.
            SnapshotCoordinator coordinator= SnapshotCoordinator.getInstance();
            // Commit the operation
            return coordinator.commitAndClose(mSnapshotsClient, snapshot, metadataChange);
        }
        return null;
    }
    //get current time for save game modification time stamp
    private String getDateTime() {
        // A new formatter is built on each call. It uses the device's default locale and time
        // zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        // Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        return dateFormat.format(date);
    }
    //wait for closed snapshot and open single opened snapshot
    private Task<SnapshotsClient.DataOrConflict<Snapshot>> waitForClosedAndOpen(SnapshotMetadata snapshotMetadata,
                                                                                String currentSaveName
            ,final Context context) {

        // Example: null metadata, or metadata whose unique name is null, falls back to
        // currentSaveName.
        final boolean useMetadata = (snapshotMetadata != null)
                && (snapshotMetadata.getUniqueName() != null);
        if (useMetadata) {
            Log.i(TAG, "Opening snapshot using metadata: " + snapshotMetadata);
        } else {
            Log.i(TAG, "Opening snapshot using currentSaveName: " + currentSaveName);
        }
        // Both the wait and the open use this one name, so the wait covers the same snapshot that
        // is opened next.
        final String filename = useMetadata ? snapshotMetadata.getUniqueName() : currentSaveName;
        // Opening the snapshot uses two steps: (1) waiting for the previous instance
        // of the snapshot to be closed, then (2) opening the snapshot.
        SnapshotCoordinator coordinator=SnapshotCoordinator.getInstance();
        // The continuation never reads the wait task's result, so the open proceeds even if the
        // wait failed.
        return coordinator.waitForClosed(filename)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                    }
                })
                .continueWithTask(new Continuation<Result, Task<SnapshotsClient.DataOrConflict<Snapshot>>>() {
                    @Override
                    public Task<SnapshotsClient.DataOrConflict<Snapshot>> then(@NonNull Task<Result> task) throws Exception {
                        Task<SnapshotsClient.DataOrConflict<Snapshot>> openSnapshotTask;
                        SnapshotCoordinator coordinator=SnapshotCoordinator.getInstance();
                        // Open snapshot by metadata or by name
                        if (useMetadata) {
                            openSnapshotTask = coordinator.open(mSnapshotsClient, snapshotMetadata);
                        } else {
                            // The name path passes true as the coordinator open call's third
                            // argument. The metadata path has no such flag.
                            openSnapshotTask = coordinator.open(mSnapshotsClient,
                                    filename, true);
                        }
                        return openSnapshotTask
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {

                                    }
                                });
                    }
                });
    }

    //load data form open snapshot request
    public void loadFromSnapshot(final Context context, SnapshotMetadata snapshotMetadata, SnapshotsClient mSnapshotClient, String mCurrentSaveName,
                                 final GameLoadListener listener) {
        // Shows a progress dialog, then opens the snapshot and resolves conflicts. It passes the
        // whole contents to the listener as UTF-8 text, then discards the snapshot without
        // committing.
        // A failed open or conflict resolution, or a throw below, closes the dialog and tells the
        // listener that no bytes were read.
        final OnFailureListener loadFailed = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if(mLoadingDialog!=null){
                    mLoadingDialog.dismiss();
                    mLoadingDialog=null;
                }
                // The literal text "null" is sent here, not a null reference.
                listener.onGameLoadListener("null");
            }
        };
        try{
            mSnapshotsClient = mSnapshotClient;
            // The dialog is reused while the field is set. It is cleared when the load ends, also
            // after back has closed the dialog, so the next load builds one for that call's context.
            if(mLoadingDialog==null){
                mLoadingDialog=new ProgressDialog(context);
            }
            // The dialog is shown before any asynchronous work starts. Every completion path below
            // then dismisses it or leaves it closed.
            mLoadingDialog.show();
            waitForClosedAndOpen(snapshotMetadata,mCurrentSaveName,context)
                    .addOnFailureListener(loadFailed)
                    .addOnSuccessListener(new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                        @Override
                        public void onSuccess(SnapshotsClient.DataOrConflict<Snapshot> result) {
                            if(result!=null){
                                processSnapshotOpenResult(context,result, 0).addOnSuccessListener(new OnSuccessListener<Snapshot>() {
                                    @Override
                                    public void onSuccess(Snapshot snapshot) {
                                        if (snapshot != null) {
                                            try {
                                                SnapshotContents snapshotContents = snapshot.getSnapshotContents();
                                                if (snapshotContents != null) {
                                                    // readFully can throw IOException. That is caught
                                                    // below and reported to the listener as "null".
                                                    mSaveGameData=snapshotContents.readFully();
                                                    try {
                                                        if(mSaveGameData!=null){
                                                            String strInput=new String(mSaveGameData,"UTF-8");
                                                            listener.onGameLoadListener(strInput);
                                                        }else {
                                                            listener.onGameLoadListener("null");
                                                        }

                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    } catch (Exception e) {}
                                                }
                                            } catch (IOException e) {
                                                listener.onGameLoadListener("null");
                                            }
                                        }
                                        // Dispose of snapshot
                                        SnapshotCoordinator coordinator=SnapshotCoordinator.getInstance();
                                        // Discarding rather than committing closes the snapshot
                                        // and leaves the stored contents as they were. This runs
                                        // after the listener has already been called.
                                        coordinator.discardAndClose(mSnapshotsClient, snapshot)
                                                .addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(@NonNull Exception e) {
                                                    }
                                                });
                                        // isShowing is checked because back may already have
                                        // closed the dialog.
                                        if(mLoadingDialog!=null&&mLoadingDialog.isShowing()){
                                            mLoadingDialog.dismiss();
                                        }
                                        mLoadingDialog=null;
                                    }
                                }).addOnFailureListener(loadFailed);
                            }
                        }
                    });
        }catch (Exception e){
            // Synchronous throws, such as from the dialog or the coordinator, take the same
            // failure path as asynchronous ones.
            loadFailed.onFailure(e);
        }
    }
    /**
     * Returns the snapshot directly when there is no conflict. On a conflict it returns null. When
     * requestCode equals RC_LOAD_SNAPSHOT, it also restarts loadFromSnapshot, so the data then
     * arrives through the listener rather than the return value. The restart uses the conflict's
     * own snapshot metadata when a conflict id exists. Otherwise it uses the caller's metadata.
     * Other request codes just return null.
     */
    Snapshot processOpenDataOrConflict(int requestCode,
                                              SnapshotsClient.DataOrConflict<Snapshot> result,
                                              int retryCount,final Context context,final SnapshotMetadata snapshotMetadata,final SnapshotsClient mSnapshotClient,final String mCurrentSaveName,
                                       final GameLoadListener listener){

        if (!result.isConflict()) {
            return result.getData();
        }
        Log.i(TAG, "Open resulted in a conflict!");
        SnapshotsClient.SnapshotConflict conflict = result.getConflict();
        Snapshot snapshot = conflict.getSnapshot();
        Snapshot conflictSnapshot = conflict.getConflictingSnapshot();
        if (requestCode == RC_LOAD_SNAPSHOT) {
            // Open the selected snapshot.
            if (conflict.getConflictId() == null) {
                loadFromSnapshot(context, snapshotMetadata,mSnapshotClient,mCurrentSaveName,listener);
            } else {
                loadFromSnapshot(context, conflict.getSnapshot().getMetadata(),mSnapshotClient,mCurrentSaveName,listener);
            }
        }
        return null;
    }
    /**
     * The context must be able to host an AlertDialog, which shows the details text whatever the
     * exception type.
     */
    private void handleException(Exception e, String details,Context context) {
        // status stays 0 for exceptions other than ApiException, and 0 matches none of the logged
        // codes.
        int status = 0;
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }
        new AlertDialog.Builder(context)
                .setMessage(details)
                .setNeutralButton(android.R.string.ok, null)
                .show();
        // These error codes are logged for diagnostic purposes.
        if (status == 26570) {
            Log.i(TAG, "Error: Snapshot not found");
        } else if (status == 26572) {
            Log.i(TAG, "Error: Snapshot contents unavailable");
        } else if (status == 26575) {
            Log.i(TAG, "Error: Snapshot folder unavailable");
        }
    }

    //listener for save game snapshot
    interface GameSavedListener{
        /**
         * The only call shown comes after a successful commit in saveSnapshot.
         */
        void onGameSavedListener();
    }

    //listener for load game from snapshot
    interface GameLoadListener{
        /**
         * Receives the snapshot contents decoded as UTF-8, or the text "null" when no bytes were
         * read, also when the load failed.
         */
        void onGameLoadListener(String game_data);
    }
}
