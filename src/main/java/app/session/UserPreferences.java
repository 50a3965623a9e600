package app.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Session data: expiry time, auth token, licence plate flag and user id.
 */
public final class UserPreferences extends
    GeneratedMessageLite<UserPreferences, UserPreferences.Builder> implements
    MessageLiteOrBuilder {
  private UserPreferences() {
  }
  public static final int SESSION_EXPIRY_TIME_FIELD_NUMBER = 1;
  private String sessionExpiryTime_ = "";
  /**
   * @return The sessionExpiryTime.
   */
  public String getSessionExpiryTime() {
    return sessionExpiryTime_;
  }
  /**
   * @param value The sessionExpiryTime to set.
   */
  private void setSessionExpiryTime(
      String value) {
    value.getClass();
    sessionExpiryTime_ = value;
  }

  public static final int AUTH_TOKEN_FIELD_NUMBER = 2;
  private String authToken_ = "";
  /**
   * @return The authToken.
   */
  public String getAuthToken() {
    return authToken_;
  }
  /**
   * @param value The authToken to set.
   */
  private void setAuthToken(
      String value) {
    value.getClass();
    authToken_ = value;
  }

  public static final int LISCENCE_PLATE_ENABLED_FIELD_NUMBER = 3;
  private boolean liscencePlateEnabled_;
  /**
   * @return The liscencePlateEnabled.
   */
  public boolean getLiscencePlateEnabled() {
    return liscencePlateEnabled_;
  }
  /**
   * @param value The liscencePlateEnabled to set.
   */
  private void setLiscencePlateEnabled(boolean value) {

    liscencePlateEnabled_ = value;
  }

  public static final int USER_ID_FIELD_NUMBER = 4;
  private String uSERID_ = "";
  /**
   * @return The uSERID.
   */
  public String getUserId() {
    return uSERID_;
  }
  /**
   * @param value The uSERID to set.
   */
  private void setUserId(
      String value) {
    value.getClass();
    uSERID_ = value;
  }

  public static UserPreferences parseFrom(
      InputStream data) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<UserPreferences, UserPreferences.Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
    /**
     * @param value The sessionExpiryTime to set.
     * @return This builder for chaining.
     */
    public Builder setSessionExpiryTime(
        String value) {
      copyOnWrite();
      instance.setSessionExpiryTime(value);
      return this;
    }
    /**
     * @param value The authToken to set.
     * @return This builder for chaining.
     */
    public Builder setAuthToken(
        String value) {
      copyOnWrite();
      instance.setAuthToken(value);
      return this;
    }
    /**
     * @param value The liscencePlateEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setLiscencePlateEnabled(boolean value) {
      copyOnWrite();
      instance.setLiscencePlateEnabled(value);
      return this;
    }
    /**
     * @param value The uSERID to set.
     * @return This builder for chaining.
     */
    public Builder setUserId(
        String value) {
      copyOnWrite();
      instance.setUserId(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
      switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new UserPreferences();
    }
    case NEW_BUILDER: {
      return new Builder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "sessionExpiryTime_",
          "authToken_",
          "liscencePlateEnabled_",
          "uSERID_",
        };
        String info =
            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
            "\u0003\u0007\u0004\u0208";
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE, info, objects);
    }
    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      Parser<UserPreferences> parser = PARSER;
      if (parser == null) {
        synchronized (UserPreferences.class) {
          parser = PARSER;
          if (parser == null) {
            parser =
                new GeneratedMessageLite.DefaultInstanceBasedParser<UserPreferences>(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final UserPreferences DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UserPreferences();
    GeneratedMessageLite.registerDefaultInstance(
      UserPreferences.class, DEFAULT_INSTANCE);
  }

  public static UserPreferences getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<UserPreferences> PARSER;
}
