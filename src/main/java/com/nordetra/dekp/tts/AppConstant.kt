/*
 * Declares an empty singleton object that holds no constants or state.
 */
package com.nordetra.dekp.tts

object AppConstant {
}
