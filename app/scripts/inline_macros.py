#!/usr/bin/env python3
"""Inline material's <macro> resources (material >= 1.9) in unpacked library res dirs, in place:
Debian's aapt2 (2.19) knows everything else the libraries use. Drops every <macro name="m">body</macro>
and replaces each '@macro/m' with its body. Usage: inline_macros.py LIB_RES_DIR...
"""
import os, re, sys

MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
texts, macros = {}, {}
for d in sys.argv[1:]:
    for root, _, names in os.walk(d):
        for n in names:
            if n.endswith('.xml'):
                f = os.path.join(root, n)
                texts[f] = s = open(f, encoding='utf-8').read()
                for name, body in MACRO.findall(s):
                    macros[name] = body.strip()
for _ in range(5):  # macros may use macros
    for k, v in macros.items():
        macros[k] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
changed = 0
for f, s in texts.items():
    s2 = MACRO.sub('', s) if '<macro' in s else s
    if '@macro/' in s2:
        s2 = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s2)
    if s2 != s:
        open(f, 'w', encoding='utf-8').write(s2)
        changed += 1
print(f'inline_macros: {len(macros)} macros inlined, {changed} files rewritten')
