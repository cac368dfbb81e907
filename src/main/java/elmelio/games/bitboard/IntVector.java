/*
 * Growable int list that receives moves through MoveList.add. size counts the used slots, and
 * capacity is the array length, which doubles when the array is full.
 */
package elmelio.games.bitboard;

/**
 * Специализированный класс Vector для int'ов.
 */
public class IntVector implements MoveList
{
    private int size = 0;
    private int capacity = 16;
    private int[] storage;

    public IntVector()
    {
        this.storage = new int[this.capacity];
    }

    /**
     * Reads storage directly, so an index at or beyond size returns a stale slot instead of
     * failing.
     */
    public int get(int idx)
    {
        return this.storage[idx];
    }

    public void set(int element, int idx)
    {
        this.storage[idx] = element;
    }

    @Override
    public void add(int move)
    {
        // When full, all slots are copied into a doubled array: the 17th add grows the array from
        // 16 to 32.
        if (this.size >= this.capacity)
        {
            int[] tmp = new int[this.capacity * 2];

            System.arraycopy(this.storage, 0, tmp, 0, this.capacity);

            this.capacity *= 2;
            this.storage = tmp;
        }

        this.storage[this.size] = move;
        ++this.size;
    }

    public void swap(int idx1, int idx2)
    {
        int tmp = this.storage[idx1];
        this.storage[idx1] = this.storage[idx2];
        this.storage[idx2] = tmp;
    }

    public int size()
    {
        return this.size;
    }

    /**
     * Returns the last element and shrinks size; callers need size above 0.
     */
    public int pop()
    {
        --this.size;

        return this.storage[this.size];
    }

    /**
     * Only moves the logical end; storage is neither resized nor cleared.
     */
    public void setSize(int newSize)
    {
        this.size = newSize;
    }

    public boolean contains(int x)
    {
        for(int i = this.size - 1; i >= 0; --i)
        {
            if (x == this.storage[i])
            {
                return true;
            }
        }

        return false;
    }
}
