// Stand-in for Minecraft's Camera: where the view is and which way it faces.
package net.minecraft.client;

import org.joml.Vector3f;
import org.joml.Vector3fc;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Vector3f forward = new Vector3f(0.0F, 0.0F, 1.0F);
    private Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);
    private Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);

    /** Looks out of the entity's eyes. */
    public void setup(Entity entity) {
        // This stub always places the camera at the entity's eyes and ignores the camera type;
        // Minecraft's camera pulls back behind or in front of the entity in third person.
        position = entity.getEyePosition();
        Vec3 look = entity.getLookAngle();
        Vec3 right = look.cross(new Vec3(0.0D, 1.0D, 0.0D));
        right = right.lengthSqr() < 1.0E-6D ? new Vec3(1.0D, 0.0D, 0.0D) : right.normalize();
        Vec3 upward = right.cross(look).normalize();
        forward = new Vector3f((float) look.x, (float) look.y, (float) look.z);
        left = new Vector3f((float) -right.x, (float) -right.y, (float) -right.z);
        up = new Vector3f((float) upward.x, (float) upward.y, (float) upward.z);
    }

    public Vec3 position() {
        return position;
    }

    public Vector3fc forwardVector() {
        return forward;
    }

    public Vector3fc leftVector() {
        return left;
    }

    public Vector3fc upVector() {
        return up;
    }
}
