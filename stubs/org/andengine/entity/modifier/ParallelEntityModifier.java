// Stand-in for AndEngine's ParallelEntityModifier (not served by any registry): runs its modifiers together; lasts as long as the longest, which has made its last step when this one finishes.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {

    private final IEntityModifier[] mEntityModifiers;

    /**
     * Given no modifiers, it lasts 0 s and finishes on its first update, where AndEngine throws
     * IllegalArgumentException.
     */
    public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
        super(getLongestDuration(pEntityModifiers), null);
        this.mEntityModifiers = pEntityModifiers;
    }

    private static float getLongestDuration(final IEntityModifier[] pEntityModifiers) {
        float duration = 0;
        for (final IEntityModifier entityModifier : pEntityModifiers) {
            duration = Math.max(duration, entityModifier.getDuration());
        }
        return duration;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity, final float pPercentageDone) {
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            entityModifier.onUpdate(pSecondsElapsed, pEntity);
        }
    }
}
