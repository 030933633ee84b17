// Stand-in for the Facebook SDK's Sharer: only its Result, the answer of a share that succeeded.
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
