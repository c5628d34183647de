// Stand-in for the login SDK's AuthRegisterXmlConfig.
package com.mobile.auth.gatewayauth;

public class AuthRegisterXmlConfig {
  int layoutId;
  AbstractPnsViewDelegate delegate;

  public static class Builder {
    private final AuthRegisterXmlConfig config = new AuthRegisterXmlConfig();

    public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
      config.layoutId = layoutId;
      config.delegate = delegate;
      return this;
    }

    public AuthRegisterXmlConfig build() {
      return config;
    }
  }
}
