package com.game.client.battle.hud;

/**
 * The battle's heads-up display: a damage panel and an effect panel, each made on first show.
 */
public class BattleHud {
	public Panel damagePanel, effectPanel;

	public void showDamageAt(int x, int y, float alpha) {
		damagePanel = show(damagePanel, x, y, alpha);
	}

	public void showEffectAt(int x, int y, float alpha) {
		effectPanel = show(effectPanel, x, y, alpha);
	}

	private static Panel show(Panel p, int x, int y, float alpha) {
		if (p == null)
			p = new Panel();
		p.x = x;
		p.y = y;
		p.alpha = alpha;
		p.setVisible(true);
		return p;
	}

	/**
	 * A panel shown at a screen point with an alpha from 0 to 1.
	 */
	public static class Panel {
		public int x, y;
		public float alpha;
		public boolean visible;

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}
}
