/*
 * Orders contacts by their sort string. Null contacts come first, then empty sort strings, "@"
 * comes before all others, "#" after all others, and the rest follow String.compareTo.
 */
package com.evladex.contact;

import android.text.TextUtils;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactBean> {

	public int compare(ContactBean o1, ContactBean o2) {

		if(o1 == null) {
			return  o2 == null ? 0 : -1;
		}
		if(o2 == null){
			return 1;
		}

		String o1s = o1.getSortString();
		String o2s = o2.getSortString();

		if(TextUtils.isEmpty(o1s)) {
			return TextUtils.isEmpty(o2s) ? 0 : -1;
		}
		if(TextUtils.isEmpty(o2s)){
			return 1;
		}

		if (o1s.equals(o2s)) {
			return 0;
		} else if (o1.getSortString().equals("@")
				|| o2.getSortString().equals("#")) {
			return -1;
		} else if (o1.getSortString().equals("#")
				|| o2.getSortString().equals("@")) {
			return 1;
		} else {
			return o1s.compareTo(o2s);
		}


	}

}
