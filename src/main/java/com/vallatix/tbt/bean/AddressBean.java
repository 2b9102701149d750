package com.vallatix.tbt.bean;

import java.io.Serializable;

/**
 * One entry of an address list.
 */
public class AddressBean implements Serializable {
}
