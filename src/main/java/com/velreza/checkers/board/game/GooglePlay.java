/*
 * Wraps Google Play Games sign-in, achievements, leaderboards, saved games, real-time rooms and
 * turn-based matches, plus a location request that stops after its first delivered fix, behind one
 * object bound to an Activity context. The constructor builds the sign-in client and loads
 * achievement and leaderboard ids from array resources. signInSilently or OnSuccessfullySignIn
 * then reach onConnected, which creates the per-account clients and registers the invitation and
 * match callbacks, so most other methods depend on sign-in having completed. Real-time play runs
 * from room creation or invitation acceptance through the room callbacks into mParticipants,
 * mRoomId and mParticipantScore, which updatePeerScoresDisplay turns into "id##name##score" rows
 * for the MultiplayerListener. Turn-based play runs through createMatch, takeTurn and the match
 * update callback into updateMatch, which keeps mMatch and mTurnData current and drives the
 * googleplayinterface and TurnBaseListener callbacks.
 */
package com.velreza.checkers.board.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.EventsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesCallbackStatusCodes;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.InvitationsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.RealTimeMultiplayerClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.OnRealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateCallback;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateCallback;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchUpdateCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The context is cast to Activity for intents, dialogs, window flags and Activity-scoped task
 * listeners, so the context given to the constructor must be an Activity for those paths to work.
 */
public class GooglePlay {
    /**
     * Receives connection, turn-update, win and turn-data events; it can be swapped later through
     * setGooglePlayInterface.
     */
    private googleplayinterface playinterface;
    /**
     * In the turn-based flow, startMatch sets this to false and updateMatch sets it to true on the
     * first MY_TURN it sees, so it separates the opening self-turn from later turns.
     */
    public boolean       multiplayer = false;
    /**
     * Rebuilt by each updatePeerScoresDisplay call with one slot per participant other than this
     * player, then handed to MultiplayerListener.onUpdateData.
     */
    String[]            participantsData;
    static final int TOAST_DELAY = 0;

    /**
     * Real-time room callbacks for the host UI: onScreenStart(true) comes from startGame,
     * onScreenStart(false) from cancellations, errors and leaving, and onUpdateData carries
     * "id##name##score" rows.
     */
    interface MultiplayerListener {
        void onScreenStart(boolean isError);
        void onScreenWait();
        void onDataReset();
        void onUpdateData(String[] participantsData);
        void onPlayerDisconnected(String participantIdAndName);
        void onInvitationRecieved(String invitationId);
        void onInvitationRemoved();
        void onFinalScoreRecieved(String participantId);
    }
    /**
     * Turn-based callbacks: onStartGameUi receives the decoded turn data on the first turn of a
     * match, and onInvitationRecieved receives the inviter's display name.
     */
    interface  TurnBaseListener{
        void onStartGameUi(String turnData);
        void onShowWaiting();

        void onInvitationRecieved(String inviterName);

        void onStartScreen();
    }
    private String TAG_ACHI_NAME = "achi_name";
    /**
     * Parallel arrays filled by the AccomplishmentsOutbox constructor from array resources:
     * achi_id[i] pairs with achi_name[i] and leaderboard_id[i] with leaderboard_name[i]. Each
     * stays null when its resource is absent.
     */
    private String[]    achi_id,achi_name,leaderboard_id,leaderboard_name;
    /**
     * Loaded from an integer array resource when that resource exists.
     */
    private int[]               achi_limit_score;
    /**
     * Pending-unlock flags, one per achi_id entry; checkForAchievements sets them and the push
     * methods clear them once the entry has been sent.
     */
    private boolean[]           achi_state;
    private GameState gamestate;
    private MultiplayerListener multiListener;
    private AlertDialog mAlertDialog;
    private TurnBaseListener tblisten;
    private LeaderboardsClient mLeaderboardsClient;


    private PlayersClient mPlayersClient;
    public boolean           mSignInClicked = false;
    private GoogleSignInClient mGoogleSignInClient;

    private AchievementsClient mAchievementsClient;
    /**
     * While true, a failed silent sign-in does not open the interactive sign-in screen;
     * OnSuccessfullySignIn resets it.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInFlow = true;
    private boolean mHardMode = false;
    /**
     * Request code for the interactive sign-in activity; the host Activity must forward that
     * result to OnSuccessfullySignIn for onConnected to run.
     */
    public static final int RC_SIGN_IN = 9001;

    /**
     * Set in onConnected and OnSuccessfullySignIn and null until one of them runs; it is passed to
     * GameState for saving and loading.
     */
    public SnapshotsClient            mSnapshotsClient  = null;
    private InvitationsClient mInvitationsClient = null;

    /**
     * Empty until the current-player task completes, then the player's display name, or "???" if
     * that task fails; turn data is prefixed with it.
     */
    private String playerDisplayName = "";
    private static final int PLUS_ONE_REQUEST_CODE = 0;

    private EventsClient mEventsClient;
    private RealTimeMultiplayerClient mRealTimeMultiplayerClient = null;

    /**
     * Request codes let the host Activity tell apart results from the pickers and inboxes opened
     * here.
     */
    static final int RC_INVITATION_INBOX = 10001;

    /**
     * Shared by the real-time picker in inviteFriends and the turn-based picker in
     * onStartMatchClicked, so the host must know which flow is active when this code comes back.
     */
    static final int RC_SELECT_PLAYERS = 10000;
    static final int RC_WAITING_ROOM = 10002;
    static final int RC_SELECT_PLAYERS_TURN = 10009;


    /**
     * Used when launching the achievements and leaderboard screens, whose results nothing in this
     * class handles.
     */
    private static final int RC_RESOLVE = 5000;
    private static final int RC_UNUSED = 5001;

    static final int RC_LOOK_AT_MATCHES = 10007;
    private Context context;
    private AccomplishmentsOutbox mOutbox;
    /**
     * Built once by createLocationRequest in the constructor and reused every time
     * startLocationUpdates runs.
     */
    private LocationRequest mLocationRequest;

    /**
     * Assigned in startLocationUpdates; before that it is null, and stopLocationUpdates catches
     * the exception that follows.
     */
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Each batch of fixes is reduced to its most recent location before it is handled.
     */
    LocationCallback mFusedLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            onLocationChanged(locationResult.getLastLocation());
        }
    };
    /**
     * Looked up again on every hideGButton call rather than cached at construction.
     */
    public LinearLayout plusoneLayout;

    /**
     * Holds one "##"-joined row per achievement after a successful loadAchievements, and null
     * before that.
     */
    String[] acheievement=null;

    /**
     * If any step throws, the catch only logs, so fields assigned after the failing step stay
     * null. The location request must be built here because startLocationUpdates, run from
     * onConnected, adds mLocationRequest to its settings request.
     */
    public GooglePlay(Context context, googleplayinterface pinterface) {
        try{
            this.context=context;
            playinterface=pinterface;
            // Games default sign-in plus email and the games scope; the same options serve both
            // silent and interactive sign-in.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Games.SCOPE_GAMES)
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

            // Creating the outbox also fills achi_id, achi_name, the leaderboard arrays and
            // achi_state, which checkForAchievements and the push and submit methods index into.
            mOutbox = new AccomplishmentsOutbox(context);

            createLocationRequest();

            logRC("Select login succeeded.");

        }catch(Exception e){
            logRC("Exception into GooglePlay( "
                    + e.getLocalizedMessage());
        }
    }

    /**
     * Replaces the callback target used for connection and turn events from then on.
     */
    public void setGooglePlayInterface(googleplayinterface pinterface) {
        this.playinterface = pinterface;

    }

    public String getPlayerName(){
        return playerDisplayName;
    }
    /**
     * Runs after any successful sign-in. It builds the per-account clients first, because later
     * steps in this method register callbacks on them, then announces the connection, starts a
     * location request, resolves the current player and registers the invitation and turn-based
     * callbacks.
     */
    private  void onConnected(GoogleSignInAccount googleSignInAccount) {
        logRC("onConnected(): connected to Google APIs");
        // The turn-based client created below must exist before
        // registerTurnBasedMatchUpdateCallback runs further down, or that call throws into the
        // catch.
        mAchievementsClient = Games.getAchievementsClient(context, googleSignInAccount);
        mLeaderboardsClient = Games.getLeaderboardsClient(context, googleSignInAccount);
        mEventsClient = Games.getEventsClient(context, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(context, googleSignInAccount);
        mTurnBasedMultiplayerClient = Games.getTurnBasedMultiplayerClient(context,googleSignInAccount);

        // Reads the cached last signed-in account instead of the parameter; onGoogleConnected and
        // the snapshots client both depend on this cached account.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);

        if (acct != null) {
            try {
                String personName = acct.getDisplayName();
                if (personName != null) {
                    if (personName.isEmpty()) {

                    }
                }

            } catch (Exception e) {

            }
            // Fires only when a cached account exists, and before the player id is known, so
            // listeners must not rely on mPlayerId at this point.
            playinterface.onGoogleConnected();
        }

        // Location errors are swallowed so they cannot stop the remaining connection steps.
        try {
            startLocationUpdates();
        }catch (Exception e){

        }
        try{
        if (mPlayersClient != null) {
            Task<Player> task = mPlayersClient.getCurrentPlayer();
            // mPlayerId maps this account to its participant id in rooms and matches; until this
            // task succeeds, getParticipantId lookups receive null.
            task.addOnSuccessListener(new OnSuccessListener<Player>() {
                @Override
                public void onSuccess(Player player) {
                    mPlayerId = player.getPlayerId();

                }
            }).addOnCompleteListener(new OnCompleteListener<Player>() {
                @Override
                public void onComplete(@NonNull Task<Player> task) {
                    // The name is cached in SharedDatabase under "gplayername" so other code can
                    // read it without going through this object.
                    if (task.isSuccessful()) {
                        playerDisplayName = task.getResult().getDisplayName();
                        SharedDatabase.getSharedDatabase(context).setStringValue("gplayername", playerDisplayName);
                    } else {
                        task.getException();
                        playerDisplayName = "???";
                    }
                }
            });

            logRC("onConnected.............");
            logRC("ON***************************** connected");
            // Registering the invitation callback here lets invitations arriving mid-game reach
            // both the turn-based and real-time listeners.
            mInvitationsClient = Games.getInvitationsClient(context, googleSignInAccount);

            // register listener so we are notified if we receive an invitation to play
            // while we are in the game
            mInvitationsClient.registerInvitationCallback(mInvitationCallback);

            mRealTimeMultiplayerClient = Games.getRealTimeMultiplayerClient(context, googleSignInAccount);

            logRC("register invitation listener");
            GamesClient gamesClient = Games.getGamesClient(context, googleSignInAccount);
            // When the app was opened from an invitation notification, the activation bundle
            // carries that invitation and it is accepted into a real-time room straight away.
            gamesClient.getActivationHint().addOnSuccessListener(new OnSuccessListener<Bundle>() {
                @Override
                public void onSuccess(Bundle bundle) {
                    if (bundle != null) {
                        Invitation inv =
                                bundle.getParcelable(Multiplayer.EXTRA_INVITATION);

                        TurnBasedMatch tbm = bundle.getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);

                        if (inv != null && inv.getInvitationId() != null) {
                            acceptInviteToRoom(inv.getInvitationId());
                            return;
                        }
                    }
                }
            }).addOnFailureListener(createFailureListener(
                    "There was a problem getting the activation hint!"));

            logRC("mMatchUpdateCallback going to intialize");
            // Turn updates pushed by the service arrive through mMatchUpdateCallback and end up in
            // updateMatch.
            mTurnBasedMultiplayerClient.registerTurnBasedMatchUpdateCallback(mMatchUpdateCallback);


        }
        }catch (Exception e){

        }

        // Built from the cached account; if none exists the call throws, and the catch leaves the
        // client unchanged.
        try {
            mSnapshotsClient = Games.getSnapshotsClient(context, acct);
        }catch (Exception e){

        }

    }

    /**
     * Shared failure handler for the multiplayer tasks: it logs, closes any progress dialog from
     * showSpinner and shows the message as a short toast, so a failed task never leaves the
     * spinner open.
     */
    private OnFailureListener createFailureListener(final String string) {
        return new OnFailureListener() {


            @Override
            public void onFailure(@NonNull Exception e) {
                logRC(string);
                dismissSpinner();
                Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
            }
        };
    }
    /**
     * Asks for updates every 10 seconds, accepts them as often as every 2 seconds, at
     * high-accuracy priority.
     */
    protected void createLocationRequest() {
          try {
              logRC("createLocationRequest");
              mLocationRequest = new LocationRequest();
              mLocationRequest.setInterval(10000);
              mLocationRequest.setFastestInterval(2000);
              mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
          }catch(Exception e){
              logRC("createLocationRequest Exception :"+e.getLocalizedMessage());
          }
    }
    /**
     * Requests updates only when fine or coarse location permission is already granted; otherwise
     * it does nothing and asks for no permission.
     */
    protected void startLocationUpdates() {

    try {
        logRC("startLocationUpdates");
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        mFusedLocationClient = LocationServices.
                getFusedLocationProviderClient(context);
        if (ActivityCompat.
                checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(context
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

        } else {
            // Fixes are delivered on the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(
                    mLocationRequest,
                    mFusedLocationCallback,
                    Looper.myLooper());
        }
    }catch(Exception e){

        logRC("startLocationUpdates exception :"+e.getLocalizedMessage());

    }

    }
    /**
     * Removes the shared callback; called after the first handled fix, which makes each start a
     * single-fix request.
     */
    protected void stopLocationUpdates() {
      try{
          mFusedLocationClient.removeLocationUpdates(mFusedLocationCallback);
      }catch (Exception e){

      }
    }

        /**
         * A null location throws at getLatitude and the catch only logs, so in that case
         * displayLocation never runs and updates are not stopped.
         */
        public void onLocationChanged(Location location) {
       try{
        logRC("onLocationChanged");
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        logRC("onLocationChanged  "+ msg);
        displayLocation(location);

       }catch (Exception e){
           logRC("onLocationChanged Exception "+e.getLocalizedMessage());
       }
    }

    /**
     * The finally block stops updates after whichever branch runs, so only the first delivered fix
     * is handled.
     */
    private void displayLocation(Location location) {
       try{
           if (location != null) {
               try {
                   logRC("mlocation is:"+location.getLatitude()+","+location.getLongitude());
               } catch (Exception e) {

               }
           }
       }catch(Exception e){

       }finally {

           try {
               stopLocationUpdates();
           }catch (Exception e){

           }
       }
    }
    /**
     * Returns "" when no address was found or it has no postal code, because
     * getAddressFromLocation falls back to an empty Address.
     */
    private String getZipCodeFromLocation(Location location) {
        Address add = getAddressFromLocation(location);
        if(add.getPostalCode()!=null)
            return add.getPostalCode();
        else
            return "";
    }
    /**
     * Asks the Geocoder for at most one address; this call blocks while the lookup runs. An
     * IOException or an empty result yields a blank Address in the default locale instead of null.
     */
    private Address getAddressFromLocation(Location location) {
        Geocoder geocoder = new Geocoder(context);
        Address returnAddress = new Address(Locale.getDefault());
        List< Address > addresses = null;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            if (addresses.size() > 0)
                returnAddress = addresses.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnAddress;
    }



    /**
     * Checks only for a cached signed-in account, so true does not prove onConnected has built the
     * clients in this process.
     */
    public boolean isLogin() {

        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);
        return acct != null;
    }

    /**
     * The current Activity's layout must contain a view whose id resource is named "pluslayout";
     * when it does not, findViewById returns null and setVisibility throws.
     */
    public void hideGButton(boolean bvalue) {

            int lay_id = getIdentifier(context, "pluslayout", "id");
            plusoneLayout = ((Activity) context)
                    .findViewById(lay_id);

            if (bvalue == true) {
                plusoneLayout.setVisibility(View.GONE);
            } else {
                plusoneLayout.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Tries sign-in without UI first; on success onConnected runs, and on failure the interactive
     * sign-in screen opens with RC_SIGN_IN unless a resolution is already in progress. The
     * listener is scoped to the Activity, so it is dropped if the Activity stops first.
     */
    public void signInSilently() {


        logRC("signInSilently()");

        mGoogleSignInClient.silentSignIn().addOnCompleteListener((Activity)context,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            logRC("signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            logRC("signInSilently(): failure" + task.getException());
                            if (!mResolvingConnectionFailure)
                            {
                                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                                ((Activity)context).startActivityForResult(signInIntent, RC_SIGN_IN);
                            }
                        }
                    }
                });
    }
    /**
     * Clears mSignInClicked and requests sign-out; the result is read but not acted on, and the
     * clients built in onConnected stay assigned.
     */
    public void signOut() {
        mSignInClicked=false;
        try {
            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.signOut().addOnCompleteListener((Activity) context,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                boolean successful = task.isSuccessful();

                            }
                        });
            }
        }catch (Exception e){

        }
    }

    /**
     * The request code is not checked here, so the caller must pass only RC_SIGN_IN results. A
     * non-OK result changes nothing, and getResult(ApiException.class) throws when the intent
     * holds a sign-in error, which the catch only prints.
     */
    public void OnSuccessfullySignIn(int resultCode,int requestCode,Intent intent){

        Activity unitPlayerActivity =(Activity) context;

        if(resultCode == Activity.RESULT_OK){
            mSignInClicked=false;
            mResolvingConnectionFailure = false;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                mSnapshotsClient = Games.getSnapshotsClient(context, account);
                onConnected(account);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Opens the achievements screen only when signed in and onConnected has created the client;
     * otherwise nothing happens.
     */
    public void showAchievements() {

try{
    if (isLogin())
        if(mAchievementsClient!=null){
            Task<Intent> task=mAchievementsClient.getAchievementsIntent();
            task.addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    ((Activity)context).startActivityForResult(intent, RC_UNUSED);
                }
            })   .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    logRC("failure to connect acheievements");
                }
            });
        }

}catch (Exception e){

}

    }

    /**
     * Opens the screen listing all leaderboards under the same sign-in and client checks as
     * showAchievements.
     */
    public void showLeaderboard() {

        if (isLogin()){

            if(mLeaderboardsClient!=null){
                    Task<Intent> task=mLeaderboardsClient.getAllLeaderboardsIntent();
                    task.addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            ((Activity)context).startActivityForResult(intent, RC_UNUSED);
                        }
                    })  .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            logRC("failure to connect leaderboard");
                        }
                    });

            }
        }

    }
    /**
     * Opens one leaderboard by id; a failure to build the intent is not reported here.
     */
    public void showLeaderboard(String leader_id) {
        if (isLogin()) {
            if (mLeaderboardsClient != null) {
                Task<Intent> task = mLeaderboardsClient.getLeaderboardIntent(leader_id);

                task.addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ((Activity)context).startActivityForResult(intent, RC_UNUSED);
                    }
                });
            }
        }
    }
    /**
     * Flags every entry whose name matches as pending and returns the index of the last match, or
     * -1. Example: names ["A","B","A"] with "A" set flags 0 and 2 and return 2. achi_name must be
     * non-null.
     */
    public int checkForAchievements(String name) {

        int j=-1;
        for(int i=0;i<achi_name.length;i++){
            if(name.equals(achi_name[i])){
                achi_state[i]=true;
                j=i;
            }
        }
        return j;
    }

    /**
     * The push that follows unlocks every pending flag, not only the one set by this call.
     */
    public void CallUnlockAchievement(String achi_name, Context context) {
        try {
            int j = checkForAchievements(achi_name);

           if(j!=-1) {
               push_Plugin_Accomplishment(context);
           }

        }catch(Exception e){
        }
    }

    /**
     * Every pending achievement is incremented by the same step count, because the push walks all
     * flags.
     */
    public void CallUnlockIncrementalAchievements(String achi_name,int steps, Context context) {
        try {

            int j = checkForAchievements(achi_name);

            if(j!=-1) {
               push_increment_Plugin_Accomplishment(steps,context);
            }
        }catch(Exception e){
        }
    }

    /**
     * When not signed in it returns early with the flags still set, so a later push after sign-in
     * sends them.
     */
    @SuppressWarnings("unused")
    void push_Plugin_Accomplishment(Context context) {
        if (!isLogin()) {
            // can't push to the cloud, so save locally
            mOutbox.saveLocal(context);
            return;
        }

        for(int i=0;i<achi_state.length;i++) {
            // Without a client the flag stays set, so the unlock is retried on the next push.
            if(achi_state[i] && mAchievementsClient != null) {
                mAchievementsClient.unlock(achi_id[i]);
                achi_state[i]=false;
            }
        }
        mOutbox.saveLocal(context);
    }
    /**
     * Unlike the unlock push, this clears each pending flag even when the client is null or
     * increment throws, so such increments are not retried.
     */
    void push_increment_Plugin_Accomplishment(int steps,Context context) {
        if (!isLogin()) {
            // can't push to the cloud, so save locally
            mOutbox.saveLocal(context);
            return;
        }
        for(int i=0;i<achi_state.length;i++) {
            if(achi_state[i]) {
                try {
                    if (mAchievementsClient != null) {
                        mAchievementsClient.increment(achi_id[i], steps);
                    }
                }catch(Exception e){

                }
                achi_state[i]=false;
            }
        }
        mOutbox.saveLocal(context);
    }
    /**
     * Submits to every leaderboard whose name matches; example: names ["daily","all"] with "all"
     * sends to leaderboard_id[1]. After a submit the score becomes -1, so later duplicate names
     * are skipped. A negative score is never sent, and a missing client or context leaves the
     * score pending.
     */
    @SuppressWarnings("unused")
    public void submitScoreOnGBoard(int score, String leaderboard_name, Context context) {
        mOutbox.score = score;
        for(int i=0;i<this.leaderboard_name.length;i++) {
            if(this.leaderboard_name[i].equals(leaderboard_name)) {
                if (mOutbox.score >= 0 ) {
                    if(context != null) {
                        if (mLeaderboardsClient != null) {
                            mLeaderboardsClient.submitScore(leaderboard_id[i],
                                    mOutbox.score);
                            mOutbox.score = -1;
                        }
                    }
                }
            }
        }
        mOutbox.saveLocal(context);
    }
    /**
     * Unlocks by index directly, building a fresh client from the cached account instead of using
     * mAchievementsClient.
     */
    public void unlockAchievement(int i,String m) {

        if (isLogin()) {
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);
            Games.getAchievementsClient(context, acct).
                    unlock(achi_id[i]);
        }
    }

    /**
     * Increments by index with a fresh client from the cached account; an index outside achi_id
     * throws.
     */
    public void unlockIncrementalAchievement(int i,int steps) {
        if (isLogin()) {
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);
            Games.getAchievementsClient(context, acct).increment(achi_id[i],steps);

        }
    }

    /**
     * load(false) allows cached results. Each achievement becomes
     * "name##incremental##current##total##unlocked##description" with flags as "1" or "0" and zero
     * steps for non-incremental ones, e.g. "Win##1##3##10##0##Win ten games". The buffer is closed
     * before the callback gets the array.
     */
    public void loadAchievements(final MultiPlayerCheckersActivity.loadAchievementcallback cb){
        try{
            final AchievementsClient acievclient=Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context));
            Task<AnnotatedData<AchievementBuffer>> task=acievclient.load(false);
            task.addOnSuccessListener(new OnSuccessListener<AnnotatedData<AchievementBuffer>>() {
                @Override
                public void onSuccess(AnnotatedData<AchievementBuffer> data) {

                    AchievementBuffer buff=data.get();

                    int bufflen=buff.getCount();
                    acheievement=new String[bufflen];

                    for(int i=0;i<bufflen;i++){
                        Achievement achievements=buff.get(i);
                        StringBuilder str=new StringBuilder();
                        String a_id=achievements.getAchievementId();
                        str.append(achievements.getName()+"##");
                        boolean isIncremental=(achievements.getType()==Achievement.TYPE_INCREMENTAL);
                        if(isIncremental)
                            str.append("1##");
                        else
                            str.append("0##");
                        if(isIncremental)
                            str.append(achievements.getCurrentSteps()+"##"+achievements.getTotalSteps()+"##");
                        else
                            str.append("0##0##");
                        boolean isUnlocked = (achievements.getState() == Achievement.STATE_UNLOCKED);
                        if(isUnlocked)
                            str.append("1");
                        else
                            str.append("0");
                        str.append("##"+achievements.getDescription());
                        acheievement[i]=str.toString();
                    }
                    buff.close();
                        if(context!=null) {
                            cb.onCallback(acheievement);
                        }

                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception arg0) {
                    if(context!=null) {
                      cb.onFailedback();
                    }
                }
            });
        }catch(Exception e){
            logRC("Exception loadAchievements"+e.getLocalizedMessage());
        }

    }

    /**
     * Returns the rows from the last successful load, or null if none has completed.
     */
    public String[] getachievements() {
        return acheievement;
    }

    /**
     * Builds a new GameState on the UI thread for each save; the data string is encoded with the
     * platform default charset. A cached account makes isLogin true even if mSnapshotsClient is
     * still null.
     */
    public void saveGameState(final Activity activity, final String snapshotName, final String snapshotData, final Bitmap bm, final String desc) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    gamestate = new GameState();
                    GameState.GameSavedListener gamelistener = new GameState.GameSavedListener() {
                        @Override
                        public void onGameSavedListener() {
                            logRC("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^" + snapshotName);
                        }
                    };
                    if (isLogin())
                    {
                        logRC(snapshotName+"^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^"+snapshotData);
                        gamestate.saveSnapshot(mSnapshotsClient, null, activity, snapshotName, snapshotData.getBytes(), bm, desc, gamelistener);
                    }else{
                        android.widget.Toast.makeText(activity, "Not Connected to server", android.widget.Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread with a new GameState for each load; when not signed in it only shows a
     * long toast.
     */
    public void loadGameState(final Activity activity, final String snapshotName) {
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    gamestate = new GameState();
                    GameState.GameLoadListener gamelistener = new GameState.GameLoadListener() {

                        @Override
                        public void onGameLoadListener(String gamedata) {

                            logRC("************************************" + snapshotName);
                        }
                    };
                    if (isLogin())
                        gamestate.loadFromSnapshot(activity, null, mSnapshotsClient, snapshotName, gamelistener);
                    else{
                        android.widget.Toast.makeText(activity, "Not Connected to server", android.widget.Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Must be called before inviteFriends, seeInvitation, startQuickGame or
     * handleInvitationInboxResult, which call the listener without a null check.
     */
    public void setMultiplayerListener(MultiplayerListener listener) {
        multiListener = listener;

    }

    /**
     * Switches the UI to waiting, then opens the opponent picker; the host must send its result to
     * handleSelectPlayersResult. It requires onConnected to have created the real-time client.
     */
    public void inviteFriends(final Context context,int min,int max) {


        multiListener.onScreenWait();
        mRealTimeMultiplayerClient.getSelectOpponentsIntent(min, max)
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ((Activity)context).startActivityForResult(intent,RC_SELECT_PLAYERS);
                    }
                })  .addOnFailureListener(createFailureListener(
                        "There was a problem selecting opponents."));

    }

    /**
     * Opens the invitation inbox; the host must send its result to handleInvitationInboxResult.
     */
    public void seeInvitation(final Context context) {


        multiListener.onScreenWait();
        mInvitationsClient.getInvitationInboxIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        ((Activity)context).startActivityForResult(intent, RC_INVITATION_INBOX);

                    }
                })      .addOnFailureListener(createFailureListener(
                "There was a problem getting the inbox."));
    }

    /**
     * Stores the newest invitation id so onInvitationRemoved can recognise it, then tells the
     * turn-based listener the inviter's name and the real-time listener the id.
     */
    private InvitationCallback mInvitationCallback = new InvitationCallback() {
        @Override
        public void onInvitationReceived(@NonNull Invitation invitation) {
            if (invitation != null) {
                mIncomingInvitationId = invitation.getInvitationId();
                try {
                    logRC("turn base invitation recieved ");
                    logRC("*** listener onIncoming Invitation called ");
                    if (tblisten != null) {
                        tblisten.onInvitationRecieved(invitation.getInviter().getDisplayName());
                    }
                    if (multiListener != null) {
                        multiListener.onInvitationRecieved(mIncomingInvitationId);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onInvitationRemoved(@NonNull String invitationId) {
            try {
                // Only removal of the stored invitation clears it; removals of other invitation
                // ids are ignored.
                if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {
                    mIncomingInvitationId = null;
                    if (multiListener != null) {
                        multiListener.onInvitationRemoved();
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The last room configuration; leaveRoom needs it together with mRoomId and clears both once
     * leaving completes.
     */
    RoomConfig mRoomConfig;
    /**
     * Any message longer than one byte replaces the sender's stored entry with its full UTF-8
     * text; then the sender's row is refreshed. A message whose first byte is 'F', e.g. "F120",
     * also reports that sender's final score. A single-byte message is not stored but still
     * checked, and an empty one throws at buf[0].
     */
    public OnRealTimeMessageReceivedListener mOnRealTimeMessageReceivedListener=new OnRealTimeMessageReceivedListener() {

        @Override
        public void onRealTimeMessageReceived(@NonNull RealTimeMessage realTimeMessage) {
            byte[] buf = realTimeMessage.getMessageData();
            String sender = realTimeMessage.getSenderParticipantId();
try {
    logRC("Message received: " + buf.length + "\n" + new String(buf, "UTF-8"));
}catch (Exception e){
    logRC("Exception onrtm :"+e.getLocalizedMessage());
}

            // The latest message of each participant is stored in
            // mParticipantScore, keyed by participant ID.
            if(mParticipantScore.containsKey(sender)){
                String scr=mParticipantScore.get(sender);
            }
            try {
                if (buf.length > 1) {
                    String strMesg = new String(buf, "UTF-8");
                    mParticipantScore.put(sender, strMesg);
                }else {
                    logRC("buf length:" + buf.length);
                }
            }catch(Exception e){
                logRC("exception e1:"+e.getLocalizedMessage());
            }

            updatePeerScoresDisplay(sender);

            char c = (char) buf[0];
            // The first byte of the message tells its kind; 'F' marks a final score.
            if (c == 'F') {
                 multiListener.onFinalScoreRecieved(sender);
            }
        }

    };
    /**
     * Forgets all peer messages and finished peers so a new room starts with empty scores.
     */
    private void resetGameVars() {
        mParticipantScore.clear();
        mFinishedParticipants.clear();
    }

    /**
     * Automatches between min and max opponents with no exclusive-role bitmask, limited to players
     * using the same variant. The UI is set to waiting, the screen kept on and scores reset before
     * create, because room callbacks can arrive as soon as the room exists.
     */
    public void startQuickGame(Context context,int min,int max,int variant) {

        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                min, max, 0);

        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .setVariant(variant)
                .setAutoMatchCriteria(autoMatchCriteria).build();
        multiListener.onScreenWait();
        keepScreenOn(context);
        resetGameVars();
        multiListener.onDataReset();
        mRealTimeMultiplayerClient.create(mRoomConfig);

        logRC("startQuickGame:"+mRoomConfig.getVariant());

    }
    /**
     * Same flow as the variant overload but without setting a variant.
     */
    public void startQuickGame(Context context,int min,int max) {


        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                min, max, 0);

        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                .setAutoMatchCriteria(autoMatchCriteria).build();
        multiListener.onScreenWait();
        keepScreenOn(context);
        resetGameVars();
        multiListener.onDataReset();
        mRealTimeMultiplayerClient.create(mRoomConfig);

    }

    /**
     * Room lifecycle callbacks; any non-OK status sends the UI back to the start screen through
     * showGameError.
     */
    public RoomUpdateCallback mRoomUpdateCallback = new RoomUpdateCallback() {

        // Called when room is created
        @Override
        public void onRoomCreated(int statusCode, Room room) {
            logRC("onRoomCreated(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                showGameError();
                return;
            }

            // save room ID so we can leave cleanly before the game starts.
            mRoomId = room.getRoomId();
        }

        // Called when room is fully connected.
        @Override
        public void onRoomConnected(int statusCode, @Nullable Room room) {

            logRC("onRoomConnected(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                showGameError();
                return;
            }
            // A fully connected room refreshes participants and peer rows; starting play is left
            // to the caller of startGame.
            updateRoom(room);
        }

        // Only errors are acted on here; the room id for a joined room is captured later in
        // onConnectedToRoom.
        @Override
        public void onJoinedRoom(int statusCode, Room room) {

            logRC("onJoinedRoom(" + statusCode + ", " + room + ")");
            if (statusCode != GamesCallbackStatusCodes.OK) {
                showGameError();
                return;
            }
        }
        // Returns the UI to the start screen whatever the status, since the player is out of the
        // room either way.
        @Override
        public void onLeftRoom(int statusCode, @NonNull String s) {

            logRC("*** listener onScreenStart called ");
            try {
                multiListener.onScreenStart(false);
            }catch(Exception e){

            }
            // we have left the room; return to main screen.
        }
    };

    /**
     * Status changes mostly just refresh participants and peer rows through updateRoom.
     */
    private RoomStatusUpdateCallback mRoomStatusUpdateCallback = new RoomStatusUpdateCallback() {
        @Override
        public void onRoomConnecting(@Nullable Room room) {
            updateRoom(room);
        }

        @Override
        public void onRoomAutoMatching(@Nullable Room room) {
            updateRoom(room);
        }

        @Override
        public void onPeerInvitedToRoom(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeerDeclined(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeerJoined(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        @Override
        public void onPeerLeft(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        // mMyId is needed by broadcastScore and updatePeerScoresDisplay to skip this player; it is
        // looked up through mPlayerId, which the current-player task in onConnected sets.
        @Override
        public void onConnectedToRoom(Room room) {
            logRC("   onConnectedToRoom.");
            try {
                mParticipants = room.getParticipants();
                mMyId = room.getParticipantId(mPlayerId);
                // the room ID may not be known yet when we joined through an invitation
                if (mRoomId == null) {
                    mRoomId = room.getRoomId();
                }
                logRC("Room ID: " + mRoomId);
                logRC("My ID " + mMyId);
                logRC("<< CONNECTED TO ROOM>>");
            } catch (Exception e) {

            }
        }

        // Clearing mRoomId first stops further peer-row updates. Each participant with status left
        // is then reported as "id##name"; a null room throws into the catch after the id is
        // already cleared.
        @Override
        public void onDisconnectedFromRoom(@Nullable Room room) {
            mRoomId = null;
            try {
                ArrayList<Participant> participants = room.getParticipants();
                if (participants != null) {
                    for (int i = 0; i < participants.size(); i++) {
                        if (room.getParticipantStatus(participants.get(i).getParticipantId()) == Participant.STATUS_LEFT) {
                            String playerleft = participants.get(i).getParticipantId() + "##" + participants.get(i).getDisplayName();
                            multiListener.onPlayerDisconnected(playerleft);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onPeersConnected(@Nullable Room room, @NonNull List<String> list) {
            updateRoom(room);
        }

        // Reports every participant whose status is left as "id##name" before the participant list
        // and rows are refreshed.
        @Override
        public void onPeersDisconnected(@Nullable Room room, @NonNull List<String> list) {
            try {
                ArrayList<Participant> participants = room.getParticipants();
                if (participants != null) {
                    for (int i = 0; i < participants.size(); i++) {
                        logRC("Multiplayer participant:" + participants.get(i).getDisplayName());
                        if (room.getParticipantStatus(participants.get(i).getParticipantId()) == Participant.STATUS_LEFT) {
                            String playerleft = participants.get(i).getParticipantId() + "##" + participants.get(i).getDisplayName();
                            multiListener.onPlayerDisconnected(playerleft);
                        }
                    }
                }
            } catch (Exception e) {

            }
            updateRoom(room);
        }

        @Override
        public void onP2PConnected(@NonNull String s) {
        }

        @Override
        public void onP2PDisconnected(@NonNull String s) {
        }
    };

    /**
     * A cancelled picker returns to the start screen. Otherwise the chosen player ids are invited,
     * and automatch criteria are added only when the picker asked for at least one automatch slot;
     * example: min 1, max 1 adds criteria for one extra automatched player.
     */
    public void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            logRC("*** select players UI cancelled, " + response);
            if(multiListener!=null) {
                logRC("*** listener onScreenStart called ");
                multiListener.onScreenStart(false);
            }
            return;
        }

        logRC("Select players UI succeeded.");

        // get the invitee list
        final ArrayList<String> invitees = data
                .getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
        logRC("Invitee count: " + invitees.size());

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(
                Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            logRC("Automatch criteria: " + autoMatchCriteria);
        }

        // create the room
        logRC("Creating room...");
        if(autoMatchCriteria!=null) {
            mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                    .addPlayersToInvite(invitees)
                    .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                    .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback)
                    .setAutoMatchCriteria(autoMatchCriteria).build();
        }else{

            mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                    .addPlayersToInvite(invitees)
                    .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                    .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback).build();
        }
        // Creation is asynchronous, so the listener updates below still run before any room
        // callback.
        mRealTimeMultiplayerClient.create(mRoomConfig);
        if(multiListener!=null) {
            logRC("*** listener onScreenWait called ");
            multiListener.onScreenWait();
        }
        keepScreenOn(context);
        if(multiListener!=null) {
            logRC("*** listener onDataReset called ");
            multiListener.onDataReset();
        }
        logRC("Room created, waiting for it to be ready...");
    }
    /**
     * A cancelled inbox returns to the start screen; otherwise the chosen invitation is accepted
     * into a real-time room.
     */
    public void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            logRC("*** invitation inbox UI cancelled, " + response);
            logRC("*** listener onScreenStart called ");
            multiListener.onScreenStart(false);

            return;
        }

        logRC("Invitation inbox UI succeeded.");
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }
    /**
     * Joins the room by invitation id, so mRoomId is unknown until onConnectedToRoom sets it. If
     * no MultiplayerListener is set, onDataReset throws, the catch logs it and join is never
     * called.
     */
    void acceptInviteToRoom(String invId) {
        try{
        // accept the invitation
        logRC("Accepting invitation: " + invId);
        mRoomConfig = RoomConfig.builder(mRoomUpdateCallback)
                .setInvitationIdToAccept(invId)
                .setOnMessageReceivedListener(mOnRealTimeMessageReceivedListener)
                .setRoomStatusUpdateCallback(mRoomStatusUpdateCallback).build();
        if(multiListener!=null) {
            logRC("*** listener onScreenWait called ");
            multiListener.onScreenWait();
        }
        keepScreenOn(context);
      logRC("*** listener onDataReset called ");
      multiListener.onDataReset();
        mRealTimeMultiplayerClient.join(mRoomConfig)
              .addOnSuccessListener(new OnSuccessListener<Void>() {
                  @Override
                  public void onSuccess(Void aVoid) {
                      logRC("Room Joined Successfully!");
                  }
              });
    }catch(Exception e){
        logRC("*** Exception : "+e.getLocalizedMessage());
    }
    }
    /**
     * Always clears the keep-screen-on flag. Leaving needs the room id, config and client; when
     * all exist the UI waits and onLeftRoom later shows the start screen, otherwise the start
     * screen is shown at once.
     */
    void leaveRoom() {

        try{
            stopKeepingScreenOn(context);
            if(mRoomId!=null) {
                if (mRoomConfig != null) {
                    if (mRealTimeMultiplayerClient != null) {

                        mRealTimeMultiplayerClient.leave(mRoomConfig, mRoomId)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                        // The fields are cleared only after the service reports
                                        // completion, so a second leave before then sends the same
                                        // id again.
                                        GooglePlay.this.mRoomId = null;
                                        GooglePlay.this.mRoomConfig = null;
                                    }
                                });

                        logRC("*** listener onScreenWait called ");
                        multiListener.onScreenWait();
                    } else {

                       multiListener.onScreenStart(false);
                    }
                } else {

                    multiListener.onScreenStart(false);
                }
            }else {
                multiListener.onScreenStart(false);
            }
        }catch(Exception e){

        }
    }
    // Return to the start screen after a room error
    void showGameError() {
        multiListener.onScreenStart(false);
    }


    /**
     * Stores the multiplayer flag, sends the opening message unreliably to joined peers, then
     * shows the game screen; with multiplayer false nothing is sent.
     */
    void startGame(boolean multiplayer,String data) {
        logRC("start Game");
        mMultiplayer = multiplayer;
        broadcastScore(false,false,data);
        logRC("start Game2");
        if(multiListener!=null)
            multiListener.onScreenStart(true);
        else
            logRC("multilistener null");


    }
    /*
     * COMMUNICATIONS SECTION. Methods that implement the game's network
     * protocol.
     */

    // Score of other participants. We update this as we receive their scores
    // from the network.
    Map<String, String> mParticipantScore = new HashMap<>();

    // Participants who sent us their final score.
    Set<String> mFinishedParticipants = new HashSet<>();

    // Room ID where the currently active game is taking place; null if we're
    // not playing.
    String mRoomId = null;

    /**
     * Gate for broadcastScore: while false, nothing is sent.
     */
    boolean mMultiplayer = false;

    // The participants in the currently active game
    ArrayList<Participant> mParticipants = null;

    // My participant ID in the currently active game
    String mMyId = null;

    /**
     * Id of the latest incoming invitation; null after it is removed.
     */
    String mIncomingInvitationId = null;

    /**
     * This account's player id from the current-player task; mapped to participant ids in rooms
     * and turn-based matches.
     */
    private String mPlayerId;

    /**
     * A null room keeps the previous participant list, and rows are refreshed only when some list
     * is known.
     */
    public void updateRoom(Room room) {
        if (room != null) {
            mParticipants = room.getParticipants();
        }
        if (mParticipants != null) {
            updatePeerScoresDisplay();
        }
    }

    // Broadcast my score to everybody else.
    @SuppressWarnings("unused")
    void broadcastScore(boolean finalScore,boolean isreliable,String mesg) {

        // Needs mParticipants, mMyId and mRoomId from a connected room; with mParticipants null
        // the loop throws.
        if (!mMultiplayer)
            return; // playing single-player mode

        // If encoding fails, messageBytes stays null and every send below receives null.
        byte[] messageBytes=null;
        try {
             messageBytes=mesg.getBytes("UTF-8");
        } catch (Exception e) {
            logRC("Exception :"+e.getLocalizedMessage());
        }

        // Send to every other participant.
        for (Participant p : mParticipants) {
            try {
                logRC("participants broadcast score :" + mParticipants.size());
                logRC("message :" + messageBytes.length+" message:"+new String(messageBytes,"UTF-8"));
            }catch (Exception e){
                logRC("broadcast exception :"+e.getLocalizedMessage());
            }

            // Messages go only to other participants currently joined; invited, declined or
            // departed peers are skipped.
            if (p.getParticipantId().equals(mMyId))
                continue;
            if (p.getStatus() != Participant.STATUS_JOINED)
                continue;

            // Final scores are always sent reliably; interim messages are reliable only when
            // isreliable is true. Delivery results go to empty callbacks and are not checked.
            if (finalScore) {
                // final score notification must be sent via reliable message
                mRealTimeMultiplayerClient.sendReliableMessage(messageBytes,
                        mRoomId, p.getParticipantId(),
                        new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                            @Override
                            public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
                            }
                        })
                        .addOnSuccessListener(new OnSuccessListener<Integer>() {
                            @Override
                            public void onSuccess(Integer tokenId) {
                            }
                        });



            } else {

                logRC("participants boradcast unreliable score"+p.getParticipantId());
                // interim notification: reliable only when requested
                if(isreliable) {

                    mRealTimeMultiplayerClient.sendReliableMessage(messageBytes,
                            mRoomId, p.getParticipantId(),
                            new RealTimeMultiplayerClient.ReliableMessageSentCallback() {
                                @Override
                                public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {

                                }
                            })
                            .addOnSuccessListener(new OnSuccessListener<Integer>() {
                                @Override
                                public void onSuccess(Integer tokenId) {

                                }
                            });
                }else{
                    // Unreliable messages can be dropped or arrive out of order, so receivers keep
                    // only the latest message per sender.
                    mRealTimeMultiplayerClient.sendUnreliableMessage(messageBytes, mRoomId,
                            p.getParticipantId());
                }
            }
        }
    }

    String unityGameObj=null,unityCallback=null;


    /**
     * Stores two strings in fields for later use.
     */
    public void setDelegate(String unityGameObj, String unityCallback) {
        this.unityGameObj=unityGameObj;
        this.unityCallback=unityCallback;
    }

    /**
     * The array holds one slot per participant except this player, filled with joined peers in
     * list order. Example: participants [me, A joined with stored "5", B invited] give length 2
     * with ["A##nameA##5", null]. Peers with no message yet show "0", and no rows are sent while
     * mRoomId is null.
     */
    void updatePeerScoresDisplay() {
        try
        {
            if(mParticipants!=null){
                participantsData=new String[mParticipants.size()-1];

                logRC(mMyId+"participants size"+mParticipants.size());
            }
            int i=0;
            if (mRoomId != null) {

                for (Participant p : mParticipants) {
                    String pid = p.getParticipantId();
                    if (pid.equals(mMyId)) {
                        continue;
                    }
                    if (p.getStatus() != Participant.STATUS_JOINED)
                        continue;
                    String score =mParticipantScore.containsKey(pid)? mParticipantScore.get(pid):"0";
                    logRC(i+"participants:" + p.getDisplayName()+"##"+score);
                    participantsData[i]=p.getParticipantId()+"##"+p.getDisplayName()+"##"+score;
                    if (!pid.equals(mMyId)) {
                                i++;
                    }
                    }
                    logRC("***Ready to update");
                    if (multiListener != null) {
                        logRC("*** listener onUpdate Data called ");
                        multiListener.onUpdateData(participantsData);
                    }

                }


        } catch (Exception e)

        {
        }
    }
    /**
     * Builds a fresh array but fills only the sender's row, at the first slot; every other slot
     * stays null. Example: three participants and sender B give [ "B##nameB##text", null ].
     */
    void updatePeerScoresDisplay(String senderid) {
        try
        {
            if(mParticipants!=null){
                participantsData=new String[mParticipants.size()-1];
            }
            int i=0;
            if (mRoomId != null) {

                for (Participant p : mParticipants) {
                    String pid = p.getParticipantId();
                    if (pid.equals(mMyId)) {
                        continue;
                    }
                    if (p.getStatus() != Participant.STATUS_JOINED)
                        continue;
                    if(pid.equals(senderid)) {
                        String score = mParticipantScore.containsKey(pid) ? mParticipantScore.get(pid) : "0";
                        participantsData[i] = p.getParticipantId() + "##" + p.getDisplayName() + "##" + score;
                        if (!pid.equals(mMyId)) {
                                i++;
                        }
                    }

                }
                logRC("***Ready to update");
                if (multiListener != null) {
                    logRC("*** listener onUpdate Data called :"+participantsData.length);
                    multiListener.onUpdateData(participantsData);
                }
            }

        } catch (Exception e)

        {
        }
    }
    /**
     * Lists every participant, this player included and whatever their status, as "id##name";
     * returns null when no participants are known.
     */
    public String[] getRealTimeParticipants() {
        String[] participants = null;
        try {
            if (mParticipants != null && mParticipants.size() > 0) {
                participants = new String[mParticipants.size()];
                for (int i = 0; i < mParticipants.size(); i++) {
                    Participant participant = mParticipants.get(i);
                    participants[i] = participant.getParticipantId() + "##" + participant.getDisplayName();
                }
            }
        }catch(Exception e){
            // return the entries filled so far
        }
        return participants;
    }
    /**
     * Returns false only for a known participant whose status is left; unknown ids count as
     * connected. mParticipants must be non-null.
     */
    public boolean isPariticipantsConnected(String pariticpantId) {
        for(int i=0;i<mParticipants.size();i++){
            if(mParticipants.get(i).getParticipantId().equals(pariticpantId)){
                if(mParticipants.get(i).getStatus()!=Participant.STATUS_LEFT){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Replaces the turn-based listener used by updateMatch and the invitation callback.
     */
    public void setTurnBaseListener(TurnBaseListener listener){
        tblisten=listener;
    }
    /**
     * Creates a match from the caller's config; the new match continues in onInitiateMatch.
     */
    public void startGameNow(TurnBasedMatchConfig tbmc) {
        mTurnBasedMultiplayerClient.createMatch(tbmc)
        .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
            @Override
            public void onSuccess(TurnBasedMatch turnBasedMatch) {
              onInitiateMatch(turnBasedMatch);
            }
        })
        .addOnFailureListener(createFailureListener("There was a problem creating a match!"));
    }

    //called when check game is clicked
    public void onCheckGamesClicked() {
        // Opens the turn-based match inbox with RC_LOOK_AT_MATCHES.
        mTurnBasedMultiplayerClient.getInboxIntent()
        .addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
              ((Activity)context).startActivityForResult(intent,RC_LOOK_AT_MATCHES);
            }
        })
        .addOnFailureListener(createFailureListener("Error in look at matches"));
    }
    public void onStartMatchClicked() {

       // Lets the player choose between 1 and 7 opponents with automatch allowed, under the
       // request code the real-time picker also uses.
       mTurnBasedMultiplayerClient.getSelectOpponentsIntent(1,7,true)
        .addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
              ((Activity)context).startActivityForResult(intent,RC_SELECT_PLAYERS);
            }
        }).addOnFailureListener(createFailureListener("error get selected opponent"));
    }
    /**
     * Requires mMatch. isDoingTurn is cleared as soon as the request is sent, before the service
     * answers.
     */
    public void onCancelClicked() {

        showSpinner();
     mTurnBasedMultiplayerClient.cancelMatch(mMatch.getMatchId())
        .addOnSuccessListener(new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String matchid) {
                onCancelMatch(matchid);
            }
        })
               .addOnFailureListener(createFailureListener(
                "There was a problem cancelling the match!"));
        isDoingTurn = false;

    }


    public TurnBasedMatch getmMatch() {
       return mMatch;
    }

    /**
     * Shows a toast for each participant whose status is left and returns true if there was at
     * least one.
     */
    public boolean isAnyParticipantLeft() {

        String myParticipantId = mMatch.getParticipantId(mPlayerId);
        ArrayList<String>  participentlist=mMatch.getParticipantIds();
        int size= participentlist.size();
        boolean ifpariticipantLeft=false;
        for(int i=0;i< participentlist.size();i++){
            if(Participant.STATUS_LEFT== mMatch.getParticipantStatus(participentlist.get(i))){
                Toast.makeText(context,"participant left",Toast.LENGTH_SHORT).show();
                ifpariticipantLeft=true;
            }
        }
        return ifpariticipantLeft;
    }
    /**
     * When the next participant is known, leaving hands the turn to them; when it is null or the
     * client is missing, onCancelMatch runs, which resets local state and shows the cancel dialog
     * without sending a cancel request.
     */
    public void onLeaveClicked() {
        if(mMatch!=null) {
            String nextParticipantId = getNextParticipantId();

            if (nextParticipantId != null && mTurnBasedMultiplayerClient != null) {
                logRC("onLeaveClicked leaveMatchDuringTurn");
                mTurnBasedMultiplayerClient.leaveMatchDuringTurn(mMatch.getMatchId(),nextParticipantId)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                logRC("onLeaveClicked");
                                onLeaveMatch();
                            }
                        })
                        .addOnFailureListener(createFailureListener("There was a problem leaving the match!"));
            } else {
                logRC("nextParticipantId != null && mTurnBasedMultiplayerClient != null");
                if(mMatch != null)
                onCancelMatch(mMatch.getMatchId());
            }
        }else{
            logRC("mMatch = null");
        }



    }
    /**
     * Leaves the current match without passing a turn, for use when it is not this player's turn;
     * the result is not observed.
     */
    public void onForceLeave(){
       if(mMatch!=null) {
           mTurnBasedMultiplayerClient.leaveMatch(mMatch.getMatchId());
           logRC("onForceLeave");
       }
    }
    /**
     * Requires mMatch; the finished match goes through onUpdateMatch, while isDoingTurn is cleared
     * right away.
     */
    public void onFinishClicked() {



        showSpinner();

           mTurnBasedMultiplayerClient.finishMatch(mMatch.getMatchId())

        .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
            @Override
            public void onSuccess(TurnBasedMatch turnBasedMatch) {
                onUpdateMatch(turnBasedMatch);
            }
        })
        .addOnFailureListener(createFailureListener("There was a problem finishing the match!"));

        isDoingTurn = false;
    }
    /**
     * Current match; set by updateMatch and startMatch and cleared by rematch.
     */
    public TurnBasedMatch mMatch;
    private TurnBasedMultiplayerClient mTurnBasedMultiplayerClient = null;
    /**
     * True while this player holds the turn, as set by setGameplayUI and onUpdateMatch.
     */
    public boolean isDoingTurn = false;
    /**
     * Decoded turn state; cleared after onDoneClicked sends it and when updateMatch ends without
     * this player's turn.
     */
    public SkeletonTurn mTurnData;

    /**
     * For each pushed update the interface hears of it first, then the turn data is decoded and
     * updateMatch runs, which may decode it again.
     */
    private TurnBasedMatchUpdateCallback mMatchUpdateCallback = new TurnBasedMatchUpdateCallback() {
        @Override
        public void onTurnBasedMatchReceived(@NonNull TurnBasedMatch match) {
            playinterface.onTurnUpdated(match);
            mTurnData = SkeletonTurn.unpersist(match.getData());
            updateMatch(match);
        }

        @Override
        public void onTurnBasedMatchRemoved(@NonNull String matchId) {
        }
    };

    /**
     * Requires mTurnData and mMatch. The counter goes up by one and the data is prefixed with this
     * player's name; example: name "Ann", data "12-16", counter 3 gives "Ann#12-16" and 4. A null
     * next participant lets the service pick an automatch player.
     */
    public void onDoneClicked(String data) {
        logRC("onDone clicked .............. ");
        showSpinner();
        String nextParticipantId  = getNextParticipantId();
        // Create the next turn
        mTurnData.turnCounter += 1;
        mTurnData.data=playerDisplayName+"#"+data;
        logRC(nextParticipantId+"Data :  "+data);

        logRC("data processing");


        mTurnBasedMultiplayerClient.takeTurn(mMatch.getMatchId(),
                mTurnData.persist(), nextParticipantId)
                .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
                    @Override
                    public void onSuccess(TurnBasedMatch turnBasedMatch) {
                        onUpdateMatch(turnBasedMatch);
                    }
                })
                .addOnFailureListener(createFailureListener("There was a problem taking a turn!"));

        // Cleared once the request is sent, so the result path reads turn data from the returned
        // match.
        mTurnData = null;
    }

    /**
     * Creates a match with exactly one automatched opponent, showing a spinner until
     * onInitiateMatch or the failure handler closes it.
     */
    public void onQuickMatchClicked() {

        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                MIN_OPPONENTS, MAX_OPPONENTS, 0);
        TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
        .setAutoMatchCriteria(autoMatchCriteria)
        .build();

        showSpinner();
        logRC("onQuickMatchClicked");


        mTurnBasedMultiplayerClient.createMatch(tbmc)
        .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
            @Override
            public void onSuccess(TurnBasedMatch turnBasedMatch) {
                onInitiateMatch(turnBasedMatch);
            }
        })
        .addOnFailureListener(createFailureListener("There was a problem creating a match!"));
    }
    /**
     * Stores the match, then handles its status: canceled counts as a win, expired and
     * auto-matching only warn and return, and complete warns but still falls through to the turn
     * switch. Only MY_TURN keeps mTurnData; an invited turn warns and other turn states clear it.
     */
    public void updateMatch(TurnBasedMatch match) {
        mMatch = match;

        int status = match.getStatus();
        int turnStatus = match.getTurnStatus();
        logRC(status+" update match Turn status:"+turnStatus);

        switch (status) {


            case TurnBasedMatch.MATCH_STATUS_CANCELED:
                playinterface.onWinGame();
                return;
            case TurnBasedMatch.MATCH_STATUS_EXPIRED:
              showWarning("Expired!", "This game is expired.  So sad!");
                return;
            case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
              showWarning("Waiting for auto-match...",
                    "We're still waiting for an automatch partner.");
                return;
            case TurnBasedMatch.MATCH_STATUS_COMPLETE:
                if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
                    showWarning("Complete!",
                            "This game is over; someone finished it, and so did you!  There is nothing to be done.");
                    break;
                } else {
                    showWarning("Complete!",
                            "This game is over; someone finished it!  You can only finish it now.");
                    break;
                }


            default:
                break;

        }

        switch (turnStatus) {
            case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
                showWarning("Good inititative!", "Still waiting for invitations.\n\nBe patient!");
                break;
            case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
                mTurnData = SkeletonTurn.unpersist(mMatch.getData());
                logRC("match turn status my turn"+multiplayer+",data:"+mTurnData.data);
                // The first MY_TURN after startMatch starts the game UI and immediately passes the
                // turn on through onDoneClicked; later turns hand the decoded data to the
                // interface.
                if(!multiplayer){
                    multiplayer=true;
                    if(mTurnData.data!=null){
                        tblisten.onStartGameUi(mTurnData.data);
                    }
                    setGameplayUI();
                    onDoneClicked(mTurnData.data);
                }else {

                    setGameplayUI();
                    playinterface.onDataRecieved(mTurnData);




                }
                return;
        }

        mTurnData = null;
    }
    /**
     * Resets local turn state and shows the cancellation notice; it sends nothing to the service.
     */
    private void onCancelMatch(String matchid) {
        dismissSpinner();
        isDoingTurn = false;

        showWarning("Match", "This match (" + matchid + ") was canceled.  "
                + "All other players will have their game ended.");
    }



    /**
     * Closes the spinner; a match that already has data is one in progress, so it goes straight to
     * updateMatch, while a new match gets its first turn from startMatch.
     */
    private void onInitiateMatch(TurnBasedMatch match) {
        logRC("Process Result on InitiateMatch");
        dismissSpinner();

        if (match.getData() != null) {
            // This is a game that has already started, so I'll just start
            logRC("initiate game that has already started");
            updateMatch(match);
            return;
        }

        startMatch(match);
    }

    /**
     * Called after leaving during a turn succeeds; it only clears the spinner and the turn flag.
     */
    private void onLeaveMatch() {
        dismissSpinner();
        isDoingTurn = false;
    }

    /**
     * Offers a rematch when the service allows one, and reprocesses the match only when the turn
     * has come back to this player.
     */
    public void onUpdateMatch(TurnBasedMatch match) {
        dismissSpinner();

        if (match.canRematch()) {
           askForRematch();
        }

        isDoingTurn = (match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN);

        if (isDoingTurn) {
            updateMatch(match);
            return;
        }
    }
    /**
     * The dialog cannot be dismissed by back or outside taps; only the positive button acts, by
     * calling rematch.
     */
    public void askForRematch() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want a rematch?");
        builder.setCancelable(false).setPositiveButton("Sure, rematch!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                rematch();
            }
        }).setNegativeButton("No.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
        AlertDialog dialog = builder.show();
    }
    /**
     * Resets the first-turn flag, then takes the first turn addressed to this player itself with
     * "name#NA", so the match gains data and updateMatch next sees MY_TURN. mPlayerId must already
     * be set.
     */
    public void startMatch(TurnBasedMatch match) {
        multiplayer=false;
        mTurnData = new SkeletonTurn();
        // Some basic turn data
        mTurnData.data="NA";
        mMatch = match;
        String playerId = mMatch.getParticipantId(mPlayerId);

        mTurnData.data=playerDisplayName+"#"+"NA";
        logRC("start a match "+playerId);
        mTurnBasedMultiplayerClient.takeTurn(match.getMatchId(),
                mTurnData.persist(), playerId)
        .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
            @Override
            public void onSuccess(TurnBasedMatch turnBasedMatch) {
                logRC("start a match take turn success");
              updateMatch(turnBasedMatch);
            }
        }) .addOnFailureListener(
                createFailureListener("There was a problem taking a turn!"));
    }


    /**
     * mMatch is cleared as soon as the request is sent; the new match arrives through
     * onInitiateMatch.
     */
    public void rematch() {
        showSpinner();

        mTurnBasedMultiplayerClient.rematch(mMatch.getMatchId())
        .addOnSuccessListener(new OnSuccessListener<TurnBasedMatch>() {
            @Override
            public void onSuccess(TurnBasedMatch turnBasedMatch) {
              onInitiateMatch(turnBasedMatch);
            }
        })
        .addOnFailureListener(createFailureListener(
                "There was a problem starting a rematch!"));
        mMatch = null;
        isDoingTurn = false;
    }
    /**
     * Returns the participant after this player. Example: ids [p1,p2,p3]: from p2 it returns p3;
     * from p3 it returns p1 if no automatch slots remain, else null so the service finds a player.
     * If this player is not listed, get(-1) throws.
     */
    public String getNextParticipantId() {
        String playerId = mMatch.getParticipantId(mPlayerId);
        logRC("getNextParticipantId:"+playerId);
        ArrayList<String> participantIds = mMatch.getParticipantIds();

        int desiredIndex = -1;

        for (int i = 0; i < participantIds.size(); i++) {
            if (participantIds.get(i).equals(playerId)) {
                desiredIndex = i + 1;
            }
        }

        if (desiredIndex < participantIds.size()) {
            return participantIds.get(desiredIndex);
        }

        if (mMatch.getAvailableAutoMatchSlots() <= 0) {
            // You've run out of automatch slots, so we start over.
            return participantIds.get(0);
        } else {
            // You have not yet fully automatched, so null will find a new
            // person.
            return null;
        }
    }
    /**
     * Deferred network operations count as success like OK; every other code shows a dialog and
     * returns false. Messages are looked up by resource name, and a missing name gives id 0, which
     * makes getString throw.
     */
    private boolean checkStatusCode(TurnBasedMatch match, int statusCode) {
        switch (statusCode) {
            case GamesStatusCodes.STATUS_OK:
                return true;
            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_DEFERRED:
                Toast.makeText(context,
                        "Stored action for later.  (Please remove this toast before release.)",
                        Toast.LENGTH_SHORT).show();
                return true;
            case GamesStatusCodes.STATUS_MULTIPLAYER_ERROR_NOT_TRUSTED_TESTER:
                showErrorMessage(match, statusCode,
                        getIdentifier(context,"status_multiplayer_error_not_trusted_tester","string"));
                break;
            case GamesStatusCodes.STATUS_MATCH_ERROR_ALREADY_REMATCHED:
                showErrorMessage(match, statusCode,
                        getIdentifier(context,"match_error_already_rematched","string"));
                break;
            case GamesStatusCodes.STATUS_NETWORK_ERROR_OPERATION_FAILED:
                showErrorMessage(match, statusCode,
                        getIdentifier(context, "network_error_operation_failed","string"));
                break;
            case GamesStatusCodes.STATUS_MATCH_ERROR_INACTIVE_MATCH:
                showErrorMessage(match, statusCode,
                        getIdentifier(context, "match_error_inactive_match","string"));
                break;
            case GamesStatusCodes.STATUS_CLIENT_RECONNECT_REQUIRED:
                showErrorMessage(match, statusCode,

                        getIdentifier(context,"client_reconnect_required","string"));
                break;
            case GamesStatusCodes.STATUS_INTERNAL_ERROR:
                showErrorMessage(match, statusCode,
                        getIdentifier(context,"internal_error","string"));
                break;
            case GamesStatusCodes.STATUS_MATCH_ERROR_LOCALLY_MODIFIED:
                showErrorMessage(match, statusCode,
                        getIdentifier(context,"match_error_locally_modified","string"));
                break;
            default:
                showErrorMessage(match, statusCode,
                        getIdentifier(context,"unexpected_status","string"));
        }

        return false;
    }

    /**
     * The text comes from the given string resource id, shown in a titled warning dialog.
     */
    public void showErrorMessage(TurnBasedMatch match, int statusCode,
                                       int stringId) {


        showWarning("Warning", context.getResources().getString(stringId));
    }

    // Generic warning/info dialog
    public void showWarning(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);

        // set dialog message
        builder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();


    }

    /**
     * Marks this player's turn and tells the interface the turn counter; mTurnData must be
     * non-null.
     */
    public void setGameplayUI() {

        isDoingTurn = true;

        final String stateString = mTurnData.turnCounter+"##"+mTurnData.data;
        playinterface.onFirstGame(mTurnData.turnCounter);
    }

    /**
     * Each call opens a new dialog and overwrites pd, so dismissSpinner closes only the most
     * recent one.
     */
    public void showSpinner() {
        pd=ProgressDialog.show(context,"","");
    }

    public void dismissSpinner() {
        if(pd!=null){
            pd.dismiss();

        }
    }
 ProgressDialog pd=null;

    // Logging is disabled.
    public static void logRC(String str) {
    }

    /**
     * Resolves a resource id by name in the app's own package; returns 0 when no such resource
     * exists.
     */
    public static int getIdentifier(Context mContext, String name, String defType) {
        return mContext.getResources().getIdentifier(name, defType, mContext.getPackageName());
    }

    /**
     * Keeps the screen awake while a room is being set up or played; leaveRoom clears the flag.
     */
    void keepScreenOn(Context context) {
        ((Activity)context).getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Clears the flag that keeps the screen on.
    void stopKeepingScreenOn(Context context) {
        ((Activity)context).getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Inner class, so its constructor writes the enclosing object's achievement and leaderboard
     * arrays and isEmpty reads its pending flags.
     */
    class AccomplishmentsOutbox {
        int mBoredSteps = 0;
        /**
         * -1 means no score pending; submitScoreOnGBoard sets it and resets it to -1 after a
         * successful submit.
         */
        int score = -1;

        /**
         * Empty means no pending score and no achievement flagged; achi_state must be non-null.
         */
        boolean isEmpty() {
            boolean empty = true;
            if(score>=0)
                empty=false;
            for(int i=0;i<achi_state.length;i++){
                if(achi_state[i])
                    empty=false;
            }
            return empty;
        }

        /**
         * Looks up five array resources by name; any missing one (id 0) leaves its field null, and
         * achi_state is sized only when achi_id was found.
         */
        public AccomplishmentsOutbox( Context context) {

            int achievementIdArrayRes= context.getResources().getIdentifier("achievement_id_array","array",context.getPackageName());
            int achievementScoreArrayRes= context.getResources().getIdentifier("achievement_score_array","array",context.getPackageName());
            int achievementNameArrayRes=  context.getResources().getIdentifier("achievement_name_array","array",context.getPackageName());
            int leaderboardIdArrayRes=  context.getResources().getIdentifier("leaderboard_id_array","array",context.getPackageName());
            int leaderboardNameArrayRes= context.getResources().getIdentifier("leaderboard_name_array","array",context.getPackageName());
            if(achievementIdArrayRes!= 0)
                achi_id =  context.getResources().getStringArray(achievementIdArrayRes);
            if(achievementNameArrayRes!= 0)
                achi_name = context.getResources().getStringArray(achievementNameArrayRes);
            if(leaderboardIdArrayRes!= 0)
                leaderboard_id =  context.getResources().getStringArray(leaderboardIdArrayRes);
            if(leaderboardNameArrayRes!= 0)
                leaderboard_name = context.getResources().getStringArray(leaderboardNameArrayRes);
            if(achievementScoreArrayRes!= 0)
                achi_limit_score= context.getResources().getIntArray(achievementScoreArrayRes);

            if(achi_id!=null)
                achi_state =new boolean[achi_id.length];

        }

        public void saveLocal(Context ctx) {

        }

        public void loadLocal(Context ctx) {


        }


    }

}
