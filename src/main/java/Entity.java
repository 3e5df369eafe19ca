/**
 * Base type whose only contract is one per-tick update step.
 */
public abstract class Entity {
    public abstract void update();
}
