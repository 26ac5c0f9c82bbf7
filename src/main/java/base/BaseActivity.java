package base;

import d.h_2;

// The base of the app's edit screens.
public class BaseActivity extends h_2 {
}
