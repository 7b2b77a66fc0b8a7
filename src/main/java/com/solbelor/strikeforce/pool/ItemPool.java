/*
 * Pools BloodSplatter objects, ten created at construction; obtain hands back a stored one and
 * builds a new one only when the stack is empty.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.strikeforce.effect.BloodSplatter;

public final class ItemPool extends ObjectPool<BloodSplatter>
{
    public ItemPool()
    {
        super(10);
    }

    @Override
    protected final void createItem()
    {
        BloodSplatter bloodSplatter = new BloodSplatter();
        stack.push(bloodSplatter);
    }

    public final BloodSplatter obtain()
    {
        return super.take();
    }
}
