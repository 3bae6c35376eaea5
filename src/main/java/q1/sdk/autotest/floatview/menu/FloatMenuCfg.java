/*
 * Holds a menu size and an item size, both public and set at construction.
 */
package q1.sdk.autotest.floatview.menu;

/**
 * @desc 菜单配置
 */
public class FloatMenuCfg {


    public int mSize;

    public int mItemSize;

    public FloatMenuCfg(int size, int itemSize){
        mSize = size;
        mItemSize = itemSize;
    }

}
