/*
 * Base pool: each subclass implements createItem to push one new item onto stack, and the
 * constructor prebuilds amount of them. Take refills an empty stack before popping, and recycle
 * pushes an item back. createItem runs from this constructor, before any subclass field is
 * initialized.
 */
package com.solbelor.strikeforce.pool;

import com.solbelor.glengine3d.util.ObjectStack;

/**
 * 模板方法
 */
public abstract class ObjectPool<T>
{
    protected ObjectStack<T> stack = new ObjectStack<T>();

    public ObjectPool(int amount)
    {
        for (int i = 0; i < amount; i++)
        {
            createItem();
        }
    }

    protected abstract void createItem();

    public T take()
    {
        if (stack.isEmpty())
        {
            createItem();
        }
        return stack.pop();
    }

    public final void recycle(T value)
    {
        stack.push(value);
    }

    public final void clear()
    {
        stack.clear();
    }
}
