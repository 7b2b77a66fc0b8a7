/*
 * Recycles BulletImpactEffect objects; the pool starts empty, so the first obtain, and any obtain
 * while all are out, constructs a new one.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.attack.BulletImpactEffect;

public final class BulletImpactPool extends ObjectPool<BulletImpactEffect> {
	public BulletImpactPool() {
		super(0);
	}

	@Override
	protected final void createItem() {
		BulletImpactEffect bulletImpactEffect = new BulletImpactEffect();
		stack.push(bulletImpactEffect);
	}

	public final BulletImpactEffect obtain() {
		return super.take();
	}
}
