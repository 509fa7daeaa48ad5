/*
 * Loads a count-prefixed list of movement steps and, on execute, shows view 2 as a MovementView,
 * hands it the step array and returns 1. Each Step is an ActorTask that drives one actor. start
 * saves the actor's state and base info 15, puts its depth there, delays or applies the action,
 * and fixes the target. Each later update counts the delay down or makes one move toward the
 * target, and on arrival or after four blocked moves restores the saved values. start must run
 * before update, since update reads the target and counters that start sets.
 */
package com.DalraRex.SFM_3UtiQNdLt7l.vhF.lga4.effects;

import com.game.app.core.GameCanvas;
import com.game.app.logic.actor.core.Context;
import com.game.app.logic.event.ActorTask;
import com.game.app.logic.event.Effect;
import com.game.app.logic.event.EffectExecutor;
import com.game.app.ui.MovementView;
import com.game.app.util.ValueUtils;
import com.game.framework.task.Executable;

import java.io.DataInputStream;

public class EffectGroup extends Effect {

    private Step[] steps;


    @Override
    public void load(DataInputStream is) throws Exception {
        // A negative count makes the array allocation throw NegativeArraySizeException, and zero
        // gives an empty group.
        short len = is.readShort();
        steps = new Step[len];
        for (int i = 0; i < len; i++) {
            steps[i] = new Step();
            steps[i].load(is);
        }
    }

    @Override
    public byte execute(EffectExecutor context) {
        // The view at index 2 is cast to MovementView, so another view type there throws
        // ClassCastException.
        MovementView movementView = (MovementView) GameCanvas.getInstance().getView(2);
        GameCanvas.getInstance().showView(2);
        movementView.setSteps(steps);
        return 1;
    }

    public class Step extends ActorTask implements Executable {
        /**
         * targetX and targetY are not loaded; start computes them from the offsets each time it
         * runs.
         */
        private short targetX;
        private short targetY;
        private short offsetX;
        private short offsetY;
        private short delayFrames;
        private byte startFacing;
        private byte endFacing;
        private short actionId;
        private short endAction;
        private short depth;
        /**
         * Bits read: 1 closes the Y gap before X, 2 sets flag 16 during the delay, 4 makes the
         * target relative, and 8 moves along a path.
         */
        private short optionBits;


        @Override
        public void load(DataInputStream dis) throws Exception {
            // Stream order differs from field order, since delayFrames comes after depth. The
            // target is not stored; start derives it from the offsets.
            actorId = dis.readShort();
            offsetX = dis.readShort();
            offsetY = dis.readShort();
            startFacing = dis.readByte();
            endFacing = dis.readByte();
            actionId = dis.readShort();
            endAction = dis.readShort();
            depth = dis.readShort();
            delayFrames = dis.readShort();
            optionBits = dis.readShort();
        }

        private short savedDepth;
        private short blockedMoves;
        private short savedState;
        private short remainingFrames;


        @Override
        public void start(Context context, ActorTask.Listener previousStep) {
            super.start(context, previousStep);
            this.blockedMoves = 0;
            // Counting down a copy leaves delayFrames intact, so starting the step again waits the
            // full delay.
            this.remainingFrames = this.delayFrames;
            this.savedState = context.getState();
            // base info 15 is restored when the step ends
            this.savedDepth = context.baseInfo[15];
            context.setBaseInfo(15, this.depth);
            // With a delay, bit 2 of optionBits decides flag 16 while waiting, and the action
            // is held back. With no delay, action and facing apply at once.
            if (this.remainingFrames > 0) {
                if (ValueUtils.hasFlag(this.optionBits, 2)) {
                    context.setFlag(16);
                } else {
                    context.clearFlag(16);
                }
            } else {
                context.setAction(this.actionId);
                context.setDirection(this.startFacing, true);
            }
            if (ValueUtils.hasFlag(this.optionBits, 4)) {
                // target relative to the current position
                this.targetX = (short) (context.baseInfo[7] + this.offsetX);
                this.targetY = (short) (context.baseInfo[8] + this.offsetY);
            } else {
                this.targetX = this.offsetX;
                this.targetY = this.offsetY;
            }


            // Bit 8 makes update call moveAlongPath, and the path is reset before the first move.
            if (ValueUtils.hasFlag(this.optionBits, 8)) {
                context.resetPath();
            }
        }

        @Override
        public void update(Context context) {
            // Scene types 0 and 1 skip turning the actor to directions 0 and 1 during straight
            // moves, though base info 16 still records them.
            byte sceneType = GameCanvas.getInstance().getSceneAddin().getType();
            boolean ignoreVerticalFacing = (sceneType == 0
                    || sceneType == 1);
            // The update that brings the count to zero applies action and facing and then returns.
            // With delayFrames 3, movement begins on the fourth update.
            if (this.remainingFrames > 0) {
                this.remainingFrames = (short) (this.remainingFrames - 1);
                if (this.remainingFrames == 0) {
                    if (!context.checkFlag(16)) {
                        context.setFlag(16);
                    }
                    // The action and start facing held back in start apply here, and flag 16 is
                    // set whichever way bit 2 left it.
                    context.setAction(this.actionId);
                    context.setDirection(this.startFacing, true);
                }
                return;
            }

            byte moveDir;
            // A true result from moveAlongPath returns at once and skips the end check; a false
            // result falls through to it.
            if (ValueUtils.hasFlag(this.optionBits, 8)) {
                if (context.moveAlongPath(false, true, this.targetX, this.targetY)) {
                    return;
                }
            } else {
                // moveDir starts at the current facing in base info 14, so when the actor is
                // already on target it stays unchanged.
                moveDir = (byte) context.baseInfo[14];
                // Direction 0 means Y must fall, 1 means Y must rise, 2 means X must fall and 3
                // means X must rise. Bit 1 closes the Y gap first, otherwise X goes first. From
                // (5,5) to (8,2) with bit 1 clear, moveDir is 3 until X is 8, then 0.
                if (ValueUtils.hasFlag(this.optionBits, 1)) {
                    if (context.baseInfo[8] < this.targetY) {
                        moveDir = 1;
                    } else if (context.baseInfo[8] > this.targetY) {
                        moveDir = 0;
                    } else if (context.baseInfo[7] < this.targetX) {
                        moveDir = 3;
                    } else if (context.baseInfo[7] > this.targetX) {
                        moveDir = 2;
                    }
                } else {
                    if (context.baseInfo[7] < this.targetX) {
                        moveDir = 3;
                    } else if (context.baseInfo[7] > this.targetX) {
                        moveDir = 2;
                    } else if (context.baseInfo[8] < this.targetY) {
                        moveDir = 1;
                    } else if (context.baseInfo[8] > this.targetY) {
                        moveDir = 0;
                    }
                }
                if (moveDir != context.baseInfo[14]) {
                    if ((!ignoreVerticalFacing)
                            || (moveDir != 0
                            && moveDir != 1)) {
                        context.setDirection(moveDir, true);
                    }

                }
                if (moveDir != context.baseInfo[16]) {
                    context.baseInfo[16] = moveDir;
                }
                // blockedMoves is reset only in start, so the four blocked moves need not be
                // consecutive.
                if (!context.move(false)) {
                    // A failed move counts as blocked, and the step still runs its snap and end
                    // checks in this update.
                    this.blockedMoves += 1;
                }
                // snap to the target once it has been passed
                switch (context.baseInfo[16]) {
                    case 0:
                        // Moving in direction 0 with posY already below targetY means the move
                        // overshot, so Y is set to targetY. With targetY 20 and posY 18, Y becomes
                        // 20.
                        if (context.posY < this.targetY) {
                            context.setPosition(context.baseInfo[7], this.targetY);
                        }
                        break;
                    case 1:
                        if (context.posY > this.targetY) {
                            context.setPosition(context.baseInfo[7], this.targetY);
                        }
                        break;
                    case 2:
                        if (context.posX < this.targetX) {
                            context.setPosition(this.targetX, context.baseInfo[8]);
                        }
                        break;
                    case 3:
                        if (context.posX > this.targetX) {
                            context.setPosition(this.targetX, context.baseInfo[8]);
                        }
                        break;
                }
            }
            // give up after four blocked moves
            if ((this.blockedMoves >= 4) || ((context.baseInfo[7] == this.targetX)
                    && (context.baseInfo[8] == this.targetY))) {
                // Ends the step by applying endAction, the saved state, the saved depth in base
                // info 15, then endFacing.
                context.setAction(this.endAction);
                context.setState(this.savedState);
                context.baseInfo[15] = this.savedDepth;
                context.setDirection(this.endFacing, true);
                // The callback is told only when the actor has flag 8192 and a callback is set.
                if (context.checkFlag(8192)
                        && (this.callback != null)) {
                    this.callback.onTaskDone(context, this);
                }
            }
        }

    }


    @Override
    public void clear() {
        super.clear();
        for (int i = 0; i < this.steps.length; i++) {
            this.steps[i].clear();
            this.steps[i] = null;
        }
        this.steps = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
