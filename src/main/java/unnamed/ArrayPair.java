package unnamed;

/**
 * 数组对
 */
public final class ArrayPair {

    /**
     * 名称数组
     */
    public String[] names;
    /**
     * 值数组
     */
    public String[] values;
    
}
