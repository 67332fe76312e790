// Stand-in for Minecraft's AABB: an axis-aligned box, with the ray test the game's picks use.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public static AABB ofSize(Vec3 center, double xSize, double ySize, double zSize) {
        return new AABB(center.x - xSize / 2, center.y - ySize / 2, center.z - zSize / 2,
                center.x + xSize / 2, center.y + ySize / 2, center.z + zSize / 2);
    }

    public AABB expandTowards(Vec3 by) {
        return new AABB(by.x < 0 ? minX + by.x : minX, by.y < 0 ? minY + by.y : minY, by.z < 0 ? minZ + by.z : minZ,
                by.x > 0 ? maxX + by.x : maxX, by.y > 0 ? maxY + by.y : maxY, by.z > 0 ? maxZ + by.z : maxZ);
    }

    public AABB inflate(double by) {
        return new AABB(minX - by, minY - by, minZ - by, maxX + by, maxY + by, maxZ + by);
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY && minZ < other.maxZ && maxZ > other.minZ;
    }

    public boolean contains(Vec3 point) {
        return point.x >= minX && point.x < maxX && point.y >= minY && point.y < maxY && point.z >= minZ && point.z < maxZ;
    }

    /** Where the segment from start to end first enters this box, if it does. */
    public Optional<Vec3> clip(Vec3 start, Vec3 end) {
        // A start point inside the box gives enter 0 here, so this stub returns the start itself,
        // unlike Minecraft, whose clip gives empty when the segment begins inside the box.
        double enter = 0.0D;
        double leave = 1.0D;
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        for (int axis = 0; axis < 3; axis++) {
            double from = start.get(axis);
            double delta = end.get(axis) - from;
            if (Math.abs(delta) < 1.0E-9D) {
                if (from < min[axis] || from > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[axis] - from) / delta;
            double t2 = (max[axis] - from) / delta;
            enter = Math.max(enter, Math.min(t1, t2));
            leave = Math.min(leave, Math.max(t1, t2));
            if (enter > leave) {
                return Optional.empty();
            }
        }
        return Optional.of(start.add(end.subtract(start).scale(enter)));
    }
}
