// Stand-in for the login SDK's AbstractPnsViewDelegate.
package com.mobile.auth.gatewayauth;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
  private View rootView;

  public abstract void onViewCreated(View view);

  public View findViewById(int id) {
    return rootView.findViewById(id);
  }

  void created(View view) {
    rootView = view;
    onViewCreated(view);
  }
}
