package app.core;

import com.garteno.heartrate.data.api.GoogleFitStorage;
import com.garteno.heartrate.wearservice.AlarmHelper;

/**
 * Injects the preference and data managers into the classes that are not screens (the reminder
 * scheduler and the Google Fit storage); built on the application through AppContext.
 */
public interface AlarmComponent {

    static DaggerAlarmComponent.Builder builder() {
        return DaggerAlarmComponent.builder();
    }

    void inject(AlarmHelper alarmHelper);

    void inject(GoogleFitStorage googleFitStorage);
}
