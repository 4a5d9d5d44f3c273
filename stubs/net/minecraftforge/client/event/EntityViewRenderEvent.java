// Stands in for Forge's EntityViewRenderEvent: events that set up the view of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {

    /** Posted with the camera's angles in degrees; handlers may change yaw and pitch. */
    public static class CameraSetup extends EntityViewRenderEvent {
        private float yaw;
        private float pitch;

        /** The roll is accepted but not used by anything here. */
        public CameraSetup(float yaw, float pitch, float roll) {
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public float getYaw() {
            return yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }
    }
}
