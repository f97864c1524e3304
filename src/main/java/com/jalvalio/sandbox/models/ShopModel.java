package com.jalvalio.sandbox.models;

public class ShopModel {
    public long id;
    public String name;
    // Purchase time, 0 while not purchased.
    public long purchased;
}
