/*
 * Orders strings alphabetically ignoring letter case, so "apple" and "APPLE" compare equal; null
 * arguments throw.
 */
package sidebar.org.pingyin;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String> {

        @Override
        public int compare(String ostr1, String ostr2)
        {
            //忽略大小写比较字符串
            return ostr1.compareToIgnoreCase(ostr2);
        }
}
