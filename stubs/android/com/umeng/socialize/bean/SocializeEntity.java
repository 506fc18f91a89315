// Plain stand-in for the Umeng social SDK's SocializeEntity; the stand-in service hands none out.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
