// Stand-in for AndEngine's EntityModifier (not served by any registry): on its first update it applies its start values and calls started, then advances linearly; on the update that reaches its duration it applies its end values and calls finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EntityModifier implements IEntityModifier {

    private final float mDuration;
    private final List<IModifierListener<IEntity>> mModifierListeners = new CopyOnWriteArrayList<IModifierListener<IEntity>>();
    private float mSecondsElapsed;
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
        this.mDuration = pDuration;
        addModifierListener(pEntityModifierListener);
    }

    @Override
    public float getDuration() {
        return this.mDuration;
    }

    @Override
    public boolean isFinished() {
        return this.mFinished;
    }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        if (pModifierListener != null) {
            this.mModifierListeners.add(pModifierListener);
        }
    }

    /**
     * Returns nothing here, unlike AndEngine, whose onUpdate returns the seconds it used.
     */
    @Override
    public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (this.mFinished) {
            return;
        }
        if (!this.mStarted) {
            this.mStarted = true;
            onManagedUpdate(0, pEntity, 0);
            for (final IModifierListener<IEntity> listener : this.mModifierListeners) {
                listener.onModifierStarted(this, pEntity);
            }
        }
        this.mFinished = this.mSecondsElapsed + pSecondsElapsed >= this.mDuration;
        this.mSecondsElapsed = this.mFinished ? this.mDuration : this.mSecondsElapsed + pSecondsElapsed;
        onManagedUpdate(pSecondsElapsed, pEntity, this.mFinished ? 1 : this.mSecondsElapsed / this.mDuration);
        if (this.mFinished) {
            for (final IModifierListener<IEntity> listener : this.mModifierListeners) {
                listener.onModifierFinished(this, pEntity);
            }
        }
    }

    protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pEntity, float pPercentageDone);

    /**
     * Always linear here; AndEngine's span modifiers pass the elapsed fraction through an ease
     * function.
     */
    protected static float getValue(final float pFromValue, final float pToValue, final float pPercentageDone) {
        return pPercentageDone >= 1 ? pToValue : pFromValue + pPercentageDone * (pToValue - pFromValue);
    }
}
