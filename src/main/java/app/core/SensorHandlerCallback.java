/*
 * Starts and stops sensor listening in response to handler messages. It uses the owner's
 * registered flag so that repeated requests of the same kind have no effect.
 */
package app.core;

import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

final class SensorHandlerCallback implements Handler.Callback {

    private SensorHolder owner;

    SensorHandlerCallback(SensorHolder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            // start listening to the sensor
            case 123:
                if (!this.owner.registered) {
                    // registered stores registerListener's result, so a failed registration leaves
                    // it false and the next start message retries.
                    this.owner.registered = this.owner.sensorManager.registerListener(this.owner, this.owner.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
                break;
            // stop listening to the sensor
            case 124:
                if (this.owner.registered) {
                    this.owner.registered = false;
                    this.owner.sensorManager.unregisterListener(this.owner);
                }
                break;
        }
        return true;
    }
}
