/*
 * Empty support Fragment subclass that adds no views or behaviour.
 */
package com.talvalor.office.activity.work.customerpool;

import android.support.v4.app.Fragment;

public class FragmentContract extends Fragment{

}
