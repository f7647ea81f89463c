// Stand-in for AndEngine's Entity, GLES2 branch (not served by any registry): top-left origin, y down; scale then rotate (degrees, clockwise) about local-pixel centres, then translate. Updates run its modifiers, then its children, over snapshots.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity implements IEntity {

    private Entity mParent;
    private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
    private boolean mVisible = true;
    private Color mColor;
    protected float mX;
    protected float mY;
    protected float mRotation;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mScaleCenterX;
    protected float mScaleCenterY;

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    @Override
    public void setX(final float pX) {
        this.mX = pX;
    }

    @Override
    public void setY(final float pY) {
        this.mY = pY;
    }

    @Override
    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getRotation() {
        return this.mRotation;
    }

    @Override
    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public float getRotationCenterX() {
        return this.mRotationCenterX;
    }

    public float getRotationCenterY() {
        return this.mRotationCenterY;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        this.mRotationCenterX = pRotationCenterX;
        this.mRotationCenterY = pRotationCenterY;
    }

    public void setScale(final float pScale) {
        setScale(pScale, pScale);
    }

    @Override
    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    /**
     * AndEngine copies the given colour into the entity's own colour, but this stub keeps the
     * reference and never reads it.
     */
    public void setColor(final Color pColor) {
        this.mColor = pColor;
    }

    public void attachChild(final IEntity pEntity) {
        final Entity child = (Entity) pEntity;
        if (child.mParent != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        this.mChildren.add(child);
        child.mParent = this;
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!this.mChildren.remove(pEntity)) {
            return false;
        }
        final Entity child = (Entity) pEntity;
        child.mParent = null;
        child.onDetached();
        return true;
    }

    public boolean detachSelf() {
        return this.mParent != null && this.mParent.detachChild(this);
    }

    public void onDetached() {
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void onUpdate(final float pSecondsElapsed) {
        // Newest modifier first; ones registered by listeners during this update start on the next one.
        final Object[] modifiers = this.mEntityModifiers.toArray();
        for (int i = modifiers.length - 1; i >= 0; i--) {
            final IEntityModifier modifier = (IEntityModifier) modifiers[i];
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                this.mEntityModifiers.remove(modifier);
            }
        }
        for (final Entity child : this.mChildren) {
            if (child.mParent == this) {
                child.onUpdate(pSecondsElapsed);
            }
        }
    }

    /**
     * Each call returns a new array, unlike AndEngine, which returns one shared array that the
     * next conversion overwrites.
     */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        final float[] point = {pX, pY};
        for (Entity entity = this; entity != null; entity = entity.mParent) {
            final double rotation = Math.toRadians(entity.mRotation);
            final double x = entity.mScaleCenterX + (point[0] - entity.mScaleCenterX) * entity.mScaleX - entity.mRotationCenterX;
            final double y = entity.mScaleCenterY + (point[1] - entity.mScaleCenterY) * entity.mScaleY - entity.mRotationCenterY;
            point[0] = (float) (entity.mX + entity.mRotationCenterX + x * Math.cos(rotation) - y * Math.sin(rotation));
            point[1] = (float) (entity.mY + entity.mRotationCenterY + x * Math.sin(rotation) + y * Math.cos(rotation));
        }
        return point;
    }

    /**
     * Each call returns a new array, unlike AndEngine's shared one.
     */
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] point = this.mParent == null ? new float[] {pX, pY} : this.mParent.convertSceneToLocalCoordinates(pX, pY);
        final double rotation = Math.toRadians(this.mRotation);
        final double x = point[0] - this.mX - this.mRotationCenterX;
        final double y = point[1] - this.mY - this.mRotationCenterY;
        point[0] = (float) (this.mScaleCenterX + (this.mRotationCenterX + x * Math.cos(rotation) + y * Math.sin(rotation) - this.mScaleCenterX) / this.mScaleX);
        point[1] = (float) (this.mScaleCenterY + (this.mRotationCenterY - x * Math.sin(rotation) + y * Math.cos(rotation) - this.mScaleCenterY) / this.mScaleY);
        return point;
    }
}
