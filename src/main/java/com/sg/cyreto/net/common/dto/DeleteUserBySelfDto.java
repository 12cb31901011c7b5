/*
 * Request body for user/deleteUserBySelf, carrying the account password.
 */
package com.sg.cyreto.net.common.dto;

import com.sg.cyreto.net.BaseDto;

public class DeleteUserBySelfDto extends BaseDto {
    private String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
