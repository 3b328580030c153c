/*
 * Pairs a name with one Channel. The id is a boxed Long that stays null until setId is called.
 */
package com.renvolor.data;

public class Favorite {
    private Long id = null;
    private String name = null;
    private Channel channel = null;

    public Long getId() {
        return this.id;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public Channel getChannel() {
        return this.channel;
    }
}
