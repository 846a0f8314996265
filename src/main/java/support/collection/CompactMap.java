package support.collection;

import java.util.HashMap;

public class CompactMap<K, V> extends HashMap<K, V> {
}
