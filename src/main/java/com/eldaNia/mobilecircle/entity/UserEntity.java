/*
 * Immutable user row that parseUserList builds from the UserName, NickName, Fans and Beans tags;
 * the name field holds UserName.
 */
package com.eldaNia.mobilecircle.entity;

/** A user in a list: name, nick, fans count and the beans a follow earns (0 when none). */
public class UserEntity {
    private final String name, nickName;
    /**
     * Both counts come through ParseUtils.toInt.
     */
    private final int fans, beans;

    public UserEntity(String name, String nickName, int fans, int beans) {
        this.name = name;
        this.nickName = nickName;
        this.fans = fans;
        this.beans = beans;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public int getFans() {
        return fans;
    }

    public int getBeans() {
        return beans;
    }
}
