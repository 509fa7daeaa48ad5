/*
 * Base for units driven by sprite frames. handleEvent dispatches on each frame's layer to refresh
 * the unit view, play an animation, call finish, or show and hide the HUD's damage and effect
 * panels. Screen coordinates are the world position minus the arena's view offset, and panel
 * placement adds the frame's offsets, mirrored when isFlipped.
 */
package com.game.battle.unit;

import com.game.client.battle.arena.Arena;
import com.game.client.battle.combat.UnitView;
import com.game.client.battle.hud.BattleHud;
import com.DalraRex.SFM_3UtiQNdLt7l.sprite.Sprite;
import com.game.client.context.GameContext;

/**
 * 动作数据。
 */
public abstract class Action extends Position {
	
	/**
	 * 得到可渲染的x坐标。
	 * @return 可渲染的x坐标
	 */
	public final short getScreenX() {
		// Subtracts view plus offset minus origin from x, truncated to short. For example, x 300
		// with view 100, offset 20 and origin 10 gives 300 - 110 = 190.
		int ox = Arena.getViewX() + Arena.getOffsetX() - Arena.getOriginX();
		return (short) (getX() - ox);
	}
	
	/**
	 * 得到可渲染的y坐标。
	 * @return 可渲染的y坐标
	 */
	public final short getScreenY() {
		int oy = Arena.getViewY() + Arena.getOffsetY() - Arena.getOriginY();
		return (short) (getY() - oy);
	}
	
	/**
	 * 事件类型为4时回调，由子类实现。
	 */
	public abstract void finish();
	
	/**
	 * 按帧的层类型处理动作事件。
	 * @param u 单位视图
	 * @param s 动作帧
	 */
	public void handleEvent(UnitView u, Sprite s) {
		// Layers not listed do nothing. Layer 1 does the layer 5 refresh and also hides both
		// panels.
		switch (s.getLayer()) {
		case 1:
			resetView(u);
			break;
		case 3:
			playFrame(u, s);
			break;
		case 4:
			finish();
			break;
		case 5:
			refreshView(u);
			break;
		case 6:
			showDamage(s);
			break;
		case 7:
			hideDamage();
			break;
		case 8:
            showEffect(s);
            break;
		case 9:
			hideEffect();
			break;
		}
	}
	
	/**
	 * 刷新视图并隐藏两个面板。
	 * @param u 单位视图
	 */
	private void resetView(UnitView u) {
		refreshView(u);
		hideDamage();
		hideEffect();
	}
	
	private void playFrame(UnitView u, Sprite s) {
		u.playAnimation(s.getFlipMode(), s.getBlendMode(), s.getRotation(), s.getLoopMode());
	}
	
	private void refreshView(UnitView u) {
		u.refresh();
	}
	
	private BattleHud currentHud() {
		return GameContext.getInstance().getHud();
	}
	
	/**
	 * 在帧指定的位置显示伤害面板
	 * @param s sprite
	 */
	private void showDamage(Sprite s) {
		// The frame's panel offsets are added to the unit's position; flipping mirrors x.
		short dx = (short) (isFlipped() ? -s.getPanelOffsetX() : s.getPanelOffsetX());
		int x = getScreenX() + dx;
		int y = getScreenY() + s.getPanelOffsetY();
		// Frame alpha is divided by ten, so 7 becomes 0.7f.
		float alpha = s.getAlpha() / 10f;
		currentHud().showDamageAt(x, y, alpha);
	}
	
	private void hideDamage() {
		// A null panel is skipped, so layers 1 and 7 cause no error before the HUD has created it.
		if (currentHud().damagePanel != null)
			currentHud().damagePanel.setVisible(false);
	}
	
	/**
	 * 在帧指定的位置显示效果面板
	 * @param s sprite
	 */
	private void showEffect(Sprite s) {
		short dx = (short) (isFlipped() ? -s.getPanelOffsetX() : s.getPanelOffsetX());
		int x = getScreenX() + dx;
		int y = getScreenY() + s.getPanelOffsetY();
		float alpha = s.getAlpha() / 10f;
		currentHud().showEffectAt(x, y, alpha);
	}
	
	private void hideEffect() {
		if (currentHud().effectPanel != null)
			currentHud().effectPanel.setVisible(false);
	}
}
