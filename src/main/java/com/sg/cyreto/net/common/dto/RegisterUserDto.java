/*
 * User name and password pair, used as the login and register body and as the credentials that
 * CacheUtils rebuilds from stored values.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;

public class RegisterUserDto extends BaseDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
