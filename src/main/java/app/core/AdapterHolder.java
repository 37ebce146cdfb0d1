/*
 * Groups several holders and listener classes. AdapterHolder carries an AbstractAdViewAdapter
 * reference. ConnectionCallbacks and SessionCallbacks are the two listeners of a
 * CompositeConnection: SessionCallbacks records the primary side's result and ConnectionCallbacks
 * the secondary side's, each under the owner's lock and followed by updateState, and between them
 * they coordinate suspension so the owner's callbacks hear one notification. LoadResultCallback
 * turns a finished task into per-client results on a ConnectionManager, then either flushes queued
 * work or reports failure, and wakes waiting threads. ViewIds holds int constants plus a
 * ViewDelegate reference.
 */
package app.core;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

import java.util.Collections;
import java.util.Iterator;

public final class AdapterHolder {
    /**
     * This field is public and mutable, and the no-argument constructor leaves it null.
     */
    public AbstractAdViewAdapter adapter;

    public AdapterHolder() {
    }

    public AdapterHolder(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Every method locks owner.lock, so results and the suspension flag change one listener event
     * at a time. The owner must be set through the (connection, byte) constructor, since each
     * method dereferences it.
     */
    public static final class ConnectionCallbacks implements ConnectionListener {
        /**
         * This is a fixed int constant that no code here reads.
         */
        public static final int picker_actions = 2131689473;
        private CompositeConnection owner;

        /**
         * This constructor leaves owner null, so any callback on an instance built this way fails
         * at its first owner access.
         */
        public ConnectionCallbacks() {
        }

        private ConnectionCallbacks(CompositeConnection connection) {
            this.owner = connection;
        }

        @Override
        public final void onConnected(Bundle bundle) {
            // The lock is released in finally, even if updateState throws.
            this.owner.lock.lock();
            try {
                // Marks the secondary side as connected; updateState then combines this with
                // primaryResult.
                this.owner.secondaryResult = ConnectionResult.SUCCESS;
                this.owner.updateState();
            } finally {
                this.owner.lock.unlock();
            }
        }

        @Override
        public final void onConnectionFailed(ConnectionResult connectionResult) {
            this.owner.lock.lock();
            try {
                // Stores the failure as it is, so updateState sees the secondary side's specific
                // error.
                this.owner.secondaryResult = connectionResult;
                this.owner.updateState();
            } finally {
                this.owner.lock.unlock();
            }
        }

        @Override
        public final void onConnectionSuspended(int cause, boolean flag) {
            this.owner.lock.lock();
            try {
                // A true suspensionPending means a suspension is already in progress, set here or
                // by SessionCallbacks, so this call completes it: listeners get one
                // notifySuspended and both results are cleared.
                if (this.owner.suspensionPending) {
                    this.owner.suspensionPending = false;
                    // notifySuspended receives the cause and flag of this event, not those of the
                    // event that started the round.
                    this.owner.callbacks.notifySuspended(cause, flag);
                    this.owner.secondaryResult = null;
                    this.owner.primaryResult = null;
                } else {
                    // On the first suspension seen, this sets the flag and suspends primaryClient
                    // with the same cause. A later suspension event in either listener checks the
                    // flag first, so it then notifies.
                    this.owner.suspensionPending = true;
                    this.owner.primaryClient.suspend(cause);
                }
            } finally {
                this.owner.lock.unlock();
            }
        }

        /**
         * The byte argument is unused; this public constructor only forwards to the private one
         * that sets owner.
         */
        public ConnectionCallbacks(CompositeConnection connection, byte ignored) {
            this(connection);
        }
    }

    /**
     * Listener for the primary side, with the same locking rules and owner requirement as
     * ConnectionCallbacks.
     */
    public static final class SessionCallbacks implements ConnectionListener {
        /**
         * This block holds fixed int constants that no code here reads.
         */
        public static final int abc_action_bar_title_item = 2130903040;
        public static final int abc_action_bar_up_container = 2130903041;
        public static final int abc_action_menu_item_layout = 2130903042;
        public static final int abc_action_menu_layout = 2130903043;
        public static final int abc_action_mode_bar = 2130903044;
        public static final int abc_action_mode_close_item_material = 2130903045;
        public static final int abc_activity_chooser_view = 2130903046;
        public static final int abc_activity_chooser_view_list_item = 2130903047;
        public static final int abc_alert_dialog_button_bar_material = 2130903048;
        public static final int abc_alert_dialog_material = 2130903049;
        public static final int abc_dialog_title_material = 2130903051;
        public static final int abc_expanded_menu_layout = 2130903052;
        public static final int abc_list_menu_item_checkbox = 2130903053;
        public static final int abc_list_menu_item_icon = 2130903054;
        public static final int abc_list_menu_item_layout = 2130903055;
        public static final int abc_list_menu_item_radio = 2130903056;
        public static final int abc_popup_menu_item_layout = 2130903058;
        public static final int abc_screen_content_include = 2130903059;
        public static final int abc_screen_simple = 2130903060;
        public static final int abc_screen_simple_overlay_action_mode = 2130903061;
        public static final int abc_screen_toolbar = 2130903062;
        public static final int abc_search_dropdown_item_icons_2line = 2130903063;
        public static final int abc_search_view = 2130903064;
        public static final int abc_select_dialog_material = 2130903065;
        public static final int nnf_activity_filepicker = 2130903109;
        public static final int nnf_dialog_folder_name = 2130903110;
        public static final int nnf_filepicker_listitem_checkable = 2130903111;
        public static final int nnf_filepicker_listitem_dir = 2130903112;
        public static final int nnf_fragment_filepicker = 2130903113;
        public static final int notification_media_action = 2130903116;
        public static final int notification_media_cancel_action = 2130903117;
        public static final int notification_template_big_media = 2130903118;
        public static final int notification_template_big_media_narrow = 2130903120;
        public static final int notification_template_media = 2130903125;
        public static final int notification_template_part_chronometer = 2130903127;
        public static final int notification_template_part_time = 2130903128;
        public static final int select_dialog_item_material = 2130903130;
        public static final int select_dialog_multichoice_material = 2130903131;
        public static final int select_dialog_singlechoice_material = 2130903132;
        public static final int support_simple_spinner_dropdown_item = 2130903133;
        private CompositeConnection owner;

        public SessionCallbacks() {
        }

        private SessionCallbacks(CompositeConnection connection) {
            this.owner = connection;
        }

        @Override
        public final void onConnected(Bundle bundle) {
            // Uses the same lock as ConnectionCallbacks, since both listeners write the owner's
            // shared fields.
            this.owner.lock.lock();
            try {
                CompositeConnection connection = this.owner;
                // The first hint is stored as the bundle object itself. Later non-null hints are
                // merged into it with putAll, so a later bundle overwrites equal keys, and a null
                // bundle leaves the hint unchanged.
                if (connection.connectionHint == null) {
                    connection.connectionHint = bundle;
                } else if (bundle != null) {
                    this.owner.connectionHint.putAll(bundle);
                }
                // The primary side is marked connected whether or not a hint came with it.
                this.owner.primaryResult = ConnectionResult.SUCCESS;
                this.owner.updateState();
            } finally {
                this.owner.lock.unlock();
            }
        }

        @Override
        public final void onConnectionFailed(ConnectionResult connectionResult) {
            this.owner.lock.lock();
            try {
                // Stores the primary failure for updateState to act on.
                this.owner.primaryResult = connectionResult;
                this.owner.updateState();
            } finally {
                this.owner.lock.unlock();
            }
        }

        @Override
        public final void onConnectionSuspended(int cause, boolean flag) {
            this.owner.lock.lock();
            try {
                // Notifies at once when a suspension is already pending, or when the secondary
                // side is not known to be connected (no result yet, or a non-zero errorCode),
                // because there is nothing else to suspend. For example, a secondaryResult with
                // errorCode 0 and no pending flag takes the else branch instead.
                if (this.owner.suspensionPending || this.owner.secondaryResult == null || this.owner.secondaryResult.errorCode != 0) {
                    this.owner.suspensionPending = false;
                    this.owner.callbacks.notifySuspended(cause, flag);
                    this.owner.secondaryResult = null;
                    this.owner.primaryResult = null;
                } else {
                    this.owner.suspensionPending = true;
                    // Suspends the still-connected secondary client; the next suspension callback
                    // then finds the flag set and notifies.
                    this.owner.secondaryClient.suspend(cause);
                }
            } finally {
                this.owner.lock.unlock();
            }
        }

        /**
         * The byte argument is unused; this constructor forwards to the private one that sets
         * owner.
         */
        public SessionCallbacks(CompositeConnection connection, byte ignored) {
            this(connection);
        }
    }

    /**
     * Handles the completion of a Void task for a ConnectionManager. All work happens under
     * owner.lock, and owner must come from the (manager, byte) constructor.
     */
    public static final class LoadResultCallback implements CompletionListener<Void> {
        /**
         * These are fixed int constants that the code here does not use.
         */
        public static final int abc_action_bar_home_description = 2131165184;
        public static final int abc_action_bar_up_description = 2131165185;
        public static final int abc_action_menu_overflow_description = 2131165186;
        public static final int abc_action_mode_done = 2131165187;
        public static final int abc_activity_chooser_view_see_all = 2131165188;
        public static final int abc_activitychooserview_choose_application = 2131165189;
        public static final int abc_capital_off = 2131165190;
        public static final int abc_capital_on = 2131165191;
        public static final int abc_search_hint = 2131165192;
        public static final int abc_searchview_description_clear = 2131165193;
        public static final int abc_searchview_description_query = 2131165194;
        public static final int abc_searchview_description_search = 2131165195;
        public static final int abc_searchview_description_submit = 2131165196;
        public static final int abc_searchview_description_voice = 2131165197;
        public static final int abc_shareactionprovider_share_with = 2131165198;
        public static final int abc_shareactionprovider_share_with_application = 2131165199;
        public static final int abc_toolbar_collapse_description = 2131165200;
        public static final int nnf_create_folder_error = 2131165356;
        public static final int nnf_name = 2131165357;
        public static final int nnf_new_folder = 2131165358;
        public static final int nnf_permission_external_write_denied = 2131165359;
        public static final int nnf_select_something_first = 2131165360;
        public static final int status_bar_notification_info_overflow = 2131165225;
        private ConnectionManager owner;

        /**
         * This constructor leaves owner null, so onResult would fail on its first line.
         */
        public LoadResultCallback() {
        }

        private LoadResultCallback(ConnectionManager connectionManager) {
            this.owner = connectionManager;
        }

        @Override
        public final void onResult(TaskResult<Void> task) {
            this.owner.lock.lock();
            try {
                // Results only matter while disconnecting is set. Otherwise the task is ignored,
                // and no thread waiting on condition is signalled.
                if (!this.owner.disconnecting) {
                    return;
                } else if (task.isSuccessful()) {
                    // On success, every client gets SUCCESS in a new Transition2 built from the
                    // client count. connectionResult is not touched here, so the check below uses
                    // whatever value it already held.
                    this.owner.clientResults = new Transition2<>(this.owner.clients.size());
                    Iterator iterator = this.owner.clients.values().iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        BaseApi api = (ApiBuilder) iterator.next();
                        this.owner.clientResults.put(api.key, ConnectionResult.SUCCESS);
                    }
                } else if (task.getException() instanceof ApiAvailabilityException) {
                    // Only ApiAvailabilityException carries per-client results; any other
                    // exception falls to the last branch.
                    ApiAvailabilityException exception = (ApiAvailabilityException) task.getException();
                    // When connected, a fresh map is built from the exception's result for each
                    // client. A result for which owner.isRecoverable returns true is replaced by
                    // ConnectionResult(16).
                    if (this.owner.connected) {
                        this.owner.clientResults = new Transition2<>(this.owner.clients.size());
                        for (ApiBuilder api : this.owner.clients.values()) {
                            ApiKey key = api.key;
                            ConnectionResult result = exception.getConnectionResult(api);
                            if (this.owner.isRecoverable(api, result)) {
                                this.owner.clientResults.put(key, new ConnectionResult(16));
                            } else {
                                this.owner.clientResults.put(key, result);
                            }
                        }
                    } else {
                        // When not connected, the exception's own result map is used as it is.
                        this.owner.clientResults = exception.results;
                    }
                    // Derives one overall result from clientResults; the check below treats a null
                    // value as success.
                    this.owner.connectionResult = this.owner.findBestResult();
                } else {
                    // Any other failure gives no per-client results and a fixed
                    // ConnectionResult(8) as the overall outcome.
                    this.owner.clientResults = Collections.emptyMap();
                    ConnectionManager connectionManager = this.owner;
                    ConnectionResult errorResult = new ConnectionResult(8);
                    connectionManager.connectionResult = errorResult;
                }
                // A null overall result means success: allowed scopes are updated first, then
                // queued work is flushed. Any other result ends disconnecting and is passed to the
                // client's onConnectionFailed.
                if (this.owner.connectionResult == null) {
                    this.owner.updateAllowedScopes();
                    this.owner.flushQueue();
                } else {
                    // The flag is cleared before calling out, so any later task result is ignored
                    // by the check at the top.
                    this.owner.disconnecting = false;
                    this.owner.client.onConnectionFailed(this.owner.connectionResult);
                }
                // Wakes every thread waiting on condition for either outcome; the early return
                // above skips this.
                this.owner.condition.signalAll();
            } finally {
                this.owner.lock.unlock();
            }
        }

        /**
         * The byte argument is unused; this forwards to the private constructor.
         */
        public LoadResultCallback(ConnectionManager connectionManager, byte ignored) {
            this(connectionManager);
        }
    }

    @Keep2
    public static final class ViewIds {
        /**
         * These are fixed int constants that no code here reads.
         */
        public static final int action0 = 2131624223;
        public static final int action_bar = 2131624071;
        public static final int action_bar_activity_content = 2131623936;
        public static final int action_bar_container = 2131624070;
        public static final int action_bar_root = 2131624066;
        public static final int action_bar_spinner = 2131623937;
        public static final int action_bar_subtitle = 2131624038;
        public static final int action_bar_title = 2131624037;
        public static final int action_context_bar = 2131624072;
        public static final int action_divider = 2131624227;
        public static final int action_menu_divider = 2131623938;
        public static final int action_menu_presenter = 2131623939;
        public static final int action_mode_bar = 2131624068;
        public static final int action_mode_bar_stub = 2131624067;
        public static final int action_mode_close_button = 2131624039;
        public static final int activity_chooser_view_content = 2131624040;
        public static final int alertTitle = 2131624059;
        public static final int always = 2131624025;
        public static final int beginning = 2131624015;
        public static final int buttonPanel = 2131624046;
        public static final int cancel_action = 2131624224;
        public static final int checkbox = 2131624062;
        public static final int chronometer = 2131624232;
        public static final int collapseActionView = 2131624026;
        public static final int contentPanel = 2131624049;
        public static final int custom = 2131624056;
        public static final int customPanel = 2131624055;
        public static final int decor_content_parent = 2131624069;
        public static final int default_activity_button = 2131624043;
        public static final int disableHome = 2131623972;
        public static final int divider = 2131624201;
        public static final int edit_query = 2131624073;
        public static final int edit_text = 2131624212;
        public static final int end = 2131623997;
        public static final int end_padder = 2131624238;
        public static final int expand_activities_button = 2131624041;
        public static final int expanded_menu = 2131624061;
        public static final int fragment = 2131624211;
        public static final int home = 2131623942;
        public static final int homeAsUp = 2131623973;
        public static final int none = 2131623974;
        public static final int parentPanel = 2131624048;
        public static final int progress_circular = 2131623948;
        public static final int progress_horizontal = 2131623949;
        public static final int search_badge = 2131624075;
        public static final int search_plate = 2131624079;
        public static final int select_dialog_listview = 2131624085;
        public static final int shortcut = 2131624063;
        public static final int showTitle = 2131623977;
        public static final int split_action_bar = 2131623953;
        public static final int status_bar_latest_event_content = 2131624225;
        public static final int submit_area = 2131624082;
        public static final int tabMode = 2131623971;
        public static final int text = 2131623957;
        public static final int text2 = 2131623958;
        public static final int textSpacerNoButtons = 2131624053;
        public static final int time = 2131624231;
        public static final int title = 2131623961;
        public static final int topPanel = 2131624057;
        public static final int up = 2131623967;
        public static final int useLogo = 2131623978;
        public static final int wrap_content = 2131623991;
        /**
         * This is the only non-constant member, and it stays null unless the ViewDelegate
         * constructor is used.
         */
        public ViewDelegate delegate;
        public static final int item_icon = 2131624215;
        public static final int nnf_button_cancel = 2131624214;
        public static final int nnf_button_ok = 2131624216;
        public static final int nnf_picker_toolbar = 2131624217;
        public static final int nnf_current_dir = 2131624218;
        public static final int nnf_action_createdir = 2131624252;
        public static final int ifRoom = 2131624027;
        public static final int image = 2131624042;
        public static final int icon = 2131624045;
        public static final int listMode = 2131623969;
        public static final int spacer = 2131624047;
        public static final int item_touch_helper_previous_elevation = 2131623943;
        public static final int src_atop = 2131623987;
        public static final int src_in = 2131623988;
        public static final int src_over = 2131623989;
        public static final int nnf_item_container = 2131624213;
        public static final int middle = 2131624016;
        public static final int scrollIndicatorUp = 2131624050;
        public static final int normal = 2131623970;
        public static final int search_voice_btn = 2131624084;
        public static final int radio = 2131624064;
        public static final int nnf_button_container = 2131624219;
        public static final int scrollIndicatorDown = 2131624054;
        public static final int search_edit_frame = 2131624077;
        public static final int line3 = 2131623945;
        public static final int multiply = 2131623985;
        public static final int screen = 2131623986;
        public static final int never = 2131624028;
        public static final int search_go_btn = 2131624083;
        public static final int line1 = 2131623944;
        public static final int list_item = 2131624044;
        public static final int info = 2131624233;
        public static final int showCustom = 2131623975;
        public static final int withText = 2131624029;
        public static final int search_close_btn = 2131624081;
        public static final int title_template = 2131624058;
        public static final int search_mag_icon = 2131624078;
        public static final int media_actions = 2131624226;
        public static final int scrollView = 2131624051;
        public static final int search_bar = 2131624074;
        public static final int search_button = 2131624076;
        public static final int search_src_text = 2131624080;
        public static final int showHome = 2131623976;

        public ViewIds() {
        }

        public ViewIds(ViewDelegate delegate) {
            this.delegate = delegate;
        }
    }
}
